package com.fensavik.sdk

import android.util.Log

import com.fensavik.sdk.internal.ApplicationReviewListener

class ReviewResultListener : ApplicationReviewListener {
    override fun reviewSuccess() {
        Log.d("101XP SDK", "Application review success")
    }

    override fun reviewFailed(e: Exception?) {
        // A null e is logged with a null message.
        Log.d("101XP SDK", "Application review failed: " + e?.message)
    }
}
