/*
 * Short-duration toast helpers for any Context; the resource overload resolves the string first
 * and delegates to the text overload.
 */
package com.fensavik.utils.internal

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

internal fun Context.toast(@StringRes message: Int) {
    toast(getString(message))
}

internal fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
