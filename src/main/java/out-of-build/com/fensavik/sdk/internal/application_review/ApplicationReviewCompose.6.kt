/*
 * Material 3's default light and dark colour schemes, unchanged.
 */
package com.fensavik.sdk.internal.application_review

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

private val reviewLightColorsScheme = lightColorScheme()

private val reviewDarkColorsScheme = darkColorScheme()
