/*
 * Shows a blocking loading dialog. ProgressCompose wraps ProgressContent in a Compose Dialog whose
 * dismiss callback does nothing. ProgressContent centres a bold loading label above a spinner,
 * taking both colours from the Material theme.
 */
package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.base.nonScaledSp

/**
 * Dismiss requests are ignored, so the dialog stays until removed from composition.
 */
@Composable
internal fun ProgressCompose() {
    Dialog(
        onDismissRequest = { }
    ) {
        ProgressContent()
    }
}

/**
 * The loading label over a 64 dp spinner, centred in the space given.
 */
@Composable
internal fun ProgressContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Font size and line height are both 18.nonScaledSp, and 8 dp of padding above and below
        // separates the label from the spinner.
        Text(
            text = stringResource(id = R.string.loading),
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onTertiary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            fontSize = 18.nonScaledSp,
            lineHeight = 18.nonScaledSp
        )
        CircularProgressIndicator(
            modifier = Modifier.width(64.dp),
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}

@Preview
@Composable
fun ProgressComposePreview() {

    // Previews the whole dialog inside SdkTheme, so theme colours such as onTertiary resolve here.
    SdkTheme {
        ProgressCompose()
    }
}
