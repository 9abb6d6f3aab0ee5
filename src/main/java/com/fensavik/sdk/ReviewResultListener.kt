package com.fensavik.sdk

import android.util.Log

import com.fensavik.sdk.internal.ApplicationReviewListener

class ReviewResultListener : ApplicationReviewListener {
    override fun reviewSuccess() {
        Log.d("101XP SDK", "Application review success")
    }

    override fun reviewFailed(e: Exception?) {
        // A null e throws NullPointerException here, so nothing gets logged.
        Log.d("101XP SDK", "Application review failed: " + e!!.message)
    }
}
