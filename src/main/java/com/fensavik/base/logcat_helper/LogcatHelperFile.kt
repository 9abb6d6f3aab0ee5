/*
 * Copies the device log, printed by a spawned logcat process in threadtime format, into a file in
 * the app cache, then passes the file path to a listener. Building the instance already starts the
 * logcat process and opens the output file, because the runnable's fields are set up along with
 * the object. start runs the copy on a background thread, which only the first call creates. The
 * copy logs a fresh marker, keeps writing chunks until it has seen the marker, then flushes, calls
 * the listener and destroys the process.
 */
package com.fensavik.base.logcat_helper

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class LogcatHelperFile(val context: Context, val listener: LogcatHelperResult) {
    companion object {
        const val ANDROID_CLIENT_LOG = "app_client.txt"
        const val BUF_SIZE = 10240
    }

    private val procArray: Array<String> = arrayOf(
        "logcat", "-v",
        LogOutputFormat.THREADTIME.outputFormat
    )

    private val saveSystemLog = AtomicBoolean(false)
    private val packageFilter = AtomicReference<String?>()
    private var pathToFile: String = ""

    private var mLogCheckThread: Thread? = null

    private val logcatRunnable: Runnable = object : Runnable {

        private val buf = ByteArray(BUF_SIZE)
        // Runs during construction of the helper, so logcat output starts piling up before start
        // is called.
        private val logcatProc: Process = Runtime.getRuntime().exec(procArray)
        private val mLogInputStream: InputStream = logcatProc.inputStream
        private val mLogFileStream: FileOutputStream = getLogFileStream()

        override fun run() {
            mLogInputStream.use { inputStream ->
                mLogFileStream.use { outputStream ->
                    // The time makes this run's marker its own, apart from earlier runs' markers
                    // that the device log may still hold.
                    val marker = "start save logs ${System.currentTimeMillis()}"
                    Log.d("101XP BASE", marker)
                    while (true) {
                        // Decoded before the read, so it holds the chunk already written on the
                        // previous pass; the chunk that follows the marker is read but not
                        // written.
                        val end = String(buf, Charset.defaultCharset())
                        val n = inputStream.read(buf)
                        // Stops once the previous chunk contains the marker line logged above
                        if (n <= 0 || end.contains(marker)) {
                            break
                        }
                        outputStream.write(buf, 0, n)
                    }
                    outputStream.flush()
                    // Called on the copying thread while the file is still open, after the flush
                    // makes its content complete.
                    listener.onComplete(pathToFile)
                }
                logcatProc.destroy()
            }
        }
    }

    /**
     * Truncates any earlier log file and records its path in pathToFile; any failure is printed
     * and then surfaces as UninitializedPropertyAccessException.
     */
    fun getLogFileStream(): FileOutputStream {
        var output: FileOutputStream? = null
        try {
            val profilingDir = File(context.cacheDir, ANDROID_CLIENT_LOG)
            if (!profilingDir.exists()) {
                profilingDir.createNewFile()
            }
            pathToFile = profilingDir.path
            output = FileOutputStream(profilingDir)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return output
            ?: throw UninitializedPropertyAccessException("lateinit property mLogFileStream has not been initialized")
    }

    fun start(filter: String?) {
        packageFilter.set(filter)
        saveSystemLog.set(true)
        // Later calls only update the filter and flag; the copy thread is never restarted.
        if (mLogCheckThread == null) {
            mLogCheckThread = Thread(logcatRunnable).apply { start() }
        }
    }
}
