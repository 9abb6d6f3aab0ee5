package com.fensavik.example

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.fensavik.sdk.FensaVik
import com.fensavik.sdk.R

/**
 * An example game: its start activity hands itself to the SDK, sets its listeners and initializes
 * the SDK, and passes on what the SDK needs from the activity (results, the back button).
 */
class ExampleGameActivity : AppCompatActivity() {

    val listener = ExampleGameListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = getString(R.string.app_name) })
        FensaVik.onCreate(this)
        FensaVik.setAdvertisingListener(listener.ads)
        FensaVik.initialize(listener)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = FensaVik.backPressed()
        })
    }

    @Deprecated("the SDK's sign-in results come back here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        FensaVik.onActivityResult(requestCode, resultCode, data)
    }
}
