/*
 * Small Android and Compose helpers: short toasts from text or string resources, a no-op lambda,
 * and density-based conversions that read LocalDensity and so must run inside composition.
 */
package com.fensavik.base

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

public val nothingRun: () -> Unit = {}

public fun Context.toast(@StringRes message: Int) {
  val message = getString(message)
  toast(message)
}

public fun Context.toast(message: CharSequence) {
  Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Divides by fontScale so text ignores the user's font scaling; at fontScale 1.5, 15 becomes
 * 10.sp.
 */
public val Int.nonScaledSp: TextUnit
  @Composable
  get() = (this / LocalDensity.current.fontScale).sp

@Composable
public fun Int.toDp(): Dp = with(LocalDensity.current) { toDp() }
