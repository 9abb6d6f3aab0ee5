package com.fensavik.sdk.internal

import android.os.Handler
import android.os.Looper
import com.fensavik.base.FensaVikMessage
import com.fensavik.sdk.FensaVikListener

/**
 * Hands push messages that arrive while the game runs to the game's listener, on the main thread.
 */
class MessageHandler private constructor() {

    private var listener: FensaVikListener? = null

    fun setFensaVikListener(listener: FensaVikListener) {
        this.listener = listener
    }

    fun handleMessage(message: FensaVikMessage) {
        Handler(Looper.getMainLooper()).post { listener?.onMessageReceived(message) }
    }

    companion object {
        private val instance = MessageHandler()

        @JvmStatic
        fun getInstance(): MessageHandler = instance
    }
}
