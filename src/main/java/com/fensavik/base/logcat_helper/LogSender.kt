package com.fensavik.base.logcat_helper

import android.content.Context
import android.content.Intent
import com.fensavik.base.dialogs.DialogsManager
import java.io.File
import javax.inject.Inject

/**
 * Asks the user in the logs dialog whether to save the app's log; on accept the log is written to
 * a file and its text is handed to a share chooser (mail, messenger) so the user can send it.
 */
class LogSender @Inject constructor(
    private val context: Context,
    private val dialogsManager: DialogsManager,
) {

    fun showLogs(cancelAction: () -> Unit) {
        dialogsManager.showLogsFragment(acceptAction = { sendLogs() }, cancelAction = cancelAction)
    }

    private fun sendLogs() {
        LogcatHelperFile(context, object : LogcatHelperResult {
            override fun onComplete(filePath: String) {
                // An intent carries a limited amount of data, so the newest part of the log is sent.
                val log = File(filePath).readText().takeLast(MAX_SHARED_CHARS)
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, File(filePath).name)
                    .putExtra(Intent.EXTRA_TEXT, log)
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }).start("")
    }

    companion object {
        private const val MAX_SHARED_CHARS = 100_000
    }
}
