/*
 * Drives a send-logs dialog. sendLogsAction sets START and passes a result listener to the
 * host-supplied sendAction, which reports either success or an exception. Copying the device id
 * raises a confirmation flag for five seconds. Both flags live in Compose state so the UI
 * recomposes on change, and each has its own CountDownTimer that is replaced on every new trigger.
 */
package com.fensavik.base.dialogs.view_models

import android.os.CountDownTimer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.fensavik.api.results_listeners.SendUserLogResultListener
import com.fensavik.base.dialogs.DialogsUtils
import com.fensavik.base.dialogs.enums.StateSendLogs
import com.fensavik.utils.UtilsManager

internal class SendLogsViewModel : ViewModel() {
    var dialogsUtils: DialogsUtils? = null

    private var timerSendLogsFailure: CountDownTimer? = null
    private var timerTextCopyVisible: CountDownTimer? = null

    var utilsManager: UtilsManager? = null

    var sendAction: (sendUserLogResultListener: SendUserLogResultListener) -> Unit = {}
    var supportAction: () -> Unit = {}

    var dismiss: () -> Unit = {}

    private val visibleCopyTextState = mutableStateOf(false)
    var visibleCopyText: Boolean
        get() = visibleCopyTextState.value
        set(logs) { visibleCopyTextState.value = logs }

    private val stateSendLogsState = mutableStateOf(StateSendLogs.INIT)
    var stateSendLogs: StateSendLogs
        get() = stateSendLogsState.value
        set(logs) {stateSendLogsState.value = logs }

    private fun showTextCopy() {
        // Cancels any pending hide timer so a repeated copy restarts the full five-second window,
        // rather than letting the older timer hide the text early.
        timerTextCopyVisible?.run {
            cancel()
            timerTextCopyVisible = null
        }
        visibleCopyText = true
        // The interval equals the duration, so onTick does nothing and only onFinish matters.
        val timer = object : CountDownTimer(5000, 5000) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                visibleCopyText = false
            }
        }
        timerTextCopyVisible = timer
        timer.start()
    }

    fun copyTextToClipboard() {
        utilsManager?.setClipboard(utilsManager!!.deviceId)
        showTextCopy()
    }

    fun sendLogsAction() {
        stateSendLogs = StateSendLogs.START
        sendAction( object : SendUserLogResultListener{
            override fun onSendUserLogResult(exception: Exception?) {
                // A non-null exception shows FAILURE for two seconds and then resets to INIT so
                // the user can retry; the return keeps SUCCESS from overwriting FAILURE.
                exception?.let {
                    stateSendLogs = StateSendLogs.FAILURE
                    timerSendLogsFailure?.run {
                        cancel()
                        timerSendLogsFailure = null
                    }
                    val timer = object : CountDownTimer(2000, 2000) {
                        override fun onTick(millisUntilFinished: Long) {
                        }
                        override fun onFinish() {
                            stateSendLogs = StateSendLogs.INIT
                        }
                    }
                    timerSendLogsFailure = timer
                    timer.start()
                    return
                }

                stateSendLogs = StateSendLogs.SUCCESS
            }
        })
    }
}
