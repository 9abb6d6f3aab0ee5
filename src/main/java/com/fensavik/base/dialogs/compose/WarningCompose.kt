/*
 * Shows a modal warning dialog whose title and message come from a WarningViewModel, with a single
 * OK button underneath. Both the OK button and a back press call the view model's dismiss, while
 * taps outside the card are ignored. The composable keeps no visibility state of its own, so the
 * caller decides when it leaves composition. A preview function wraps the dialog in SdkTheme, gets
 * a view model through viewModel(), sets its title and message before composing, and renders it at
 * several font scales.
 */
package com.fensavik.base.dialogs.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fensavik.base.R
import com.fensavik.base.dialogs.Dimens
import com.fensavik.base.dialogs.SdkTheme
import com.fensavik.base.dialogs.view_models.WarningViewModel
import com.fensavik.base.nonScaledSp

@Composable
internal fun WarningFragmentCompose(viewModel: WarningViewModel) {
    // With dismissOnClickOutside false, onDismissRequest is raised by the back button, so the OK
    // button and back press both go through the same dismiss call.
    Dialog(
        onDismissRequest = { viewModel.dismiss() },
        DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
    ) {
        // widthIn gives only a lower bound, so wider content can still grow the card, and
        // verticalScroll lets a long message scroll inside the card instead of being cut off.
        Card(
            modifier =
                Modifier
                    .wrapContentSize()
                    .widthIn(min = Dimens.min_width_warning)
                    .verticalScroll(rememberScrollState())
                    .padding(0.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Line height equal to the font size keeps a wrapped title tight, and centered
                // alignment matches the centered column.
                Text(
                    text = viewModel.title,
                    modifier =
                        Modifier.padding(
                            PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                        ),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 15.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.nonScaledSp,
                )

                HorizontalDivider(
                    modifier =
                        Modifier.padding(
                            start = 15.dp,
                            end = 15.dp,
                        ),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                )

                // The fixed width of Dimens.min_width_warning makes long messages wrap instead of
                // widening the card. Adding the 16dp side paddings, the message takes that width
                // plus 32dp.
                Text(
                    text = viewModel.message,
                    modifier =
                        Modifier
                            .padding(
                                PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                            ).width(Dimens.min_width_warning),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.nonScaledSp,
                )
                // A filled Button with a transparent container, a 1dp onSecondary border and
                // onSecondary text gives an outlined look while keeping Button's default behavior.
                val shape = RoundedCornerShape(2.dp)
                val borderStroke =
                    BorderStroke(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.onSecondary,
                    )
                val colors =
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.onSecondary,
                    )
                // widthIn(200.dp) is a minimum width. With the 32dp side paddings, the button
                // needs at least 264dp of the column's width.
                Button(
                    onClick = { viewModel.dismiss() },
                    modifier =
                        Modifier
                            .padding(
                                start = 32.dp,
                                top = 6.dp,
                                end = 32.dp,
                                bottom = 12.dp,
                            ).height(32.dp)
                            .widthIn(200.dp),
                    shape = shape,
                    border = borderStroke,
                    colors = colors,
                    content = {
                        Text(
                            text = stringResource(R.string.ok_button),
                            fontSize = 15.nonScaledSp,
                            lineHeight = 15.nonScaledSp,
                        )
                    },
                )
            }
        }
    }
}

/**
 * These previews render the dialog at the default, doubled and halved font scales, to check the
 * layout under different text sizes.
 */
@Preview
@Preview(name = "Big font", fontScale = 2.0f)
@Preview(name = "Small font", fontScale = .5f)
@Preview(name = "black", fontScale = 2.0f)
@Composable
fun WarningFragmentComposePreview() {
    SdkTheme {
        // The title and message are assigned before WarningFragmentCompose reads them, so the
        // first composition already shows the sample text.
        val viewModel: WarningViewModel = viewModel()
        viewModel.title = "title"
        viewModel.message = "warning message"
        WarningFragmentCompose(viewModel)
    }
}
