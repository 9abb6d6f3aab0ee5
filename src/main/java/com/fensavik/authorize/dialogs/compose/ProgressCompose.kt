package com.fensavik.authorize.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.fensavik.authorize.dialogs.SdkTheme

/**
 * Dismiss requests are ignored, so the empty dialog stays until removed from composition.
 */
@Composable
internal fun ProgressCompose() {
    Dialog(
        onDismissRequest = { }
    ) {

    }
}

@Preview
@Composable
fun ProgressComposePreview() {

    SdkTheme {
        ProgressCompose()
    }
}
