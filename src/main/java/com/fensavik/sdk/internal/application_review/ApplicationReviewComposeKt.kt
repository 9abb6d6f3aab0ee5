/*
 * Two Compose screens for an app-review flow, both skinned from model.baseManager?.skinManager.
 * Whenever the manager or an asset is missing, they fall back to MaterialTheme colors and bundled
 * mipmap stars. ApplicationReviewContent builds the rating card: headline, rate-us prompt, a star
 * RatingBar whose final value goes to handleRatingChange together with the NavHostController and
 * Context, and a "later" button. applicationReviewFeedbackInputComposeLambda1_2 builds the
 * feedback card: a display-only star row, a "change" link back to the "RatingDialog" route, a
 * three-line text field, and skip/send buttons, where send navigates to "FeedbackResultDialog".
 * The two screens share their state through the view model (rating, feedbackText, enableSend,
 * dismissDialog), and the model is updated only from UI callbacks.
 */
package com.fensavik.sdk.internal.application_review

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fensavik.base.Storage
import com.fensavik.base.nonScaledSp
import com.fensavik.sdk.R

/*
 * Content of the rating dialog: headline, star rating bar and a "later" button,
 * optionally skinned through the SkinManager.
 */
@Composable
fun ApplicationReviewContent(landscape: Boolean, model: ApplicationReviewViewModel, controller: NavHostController, modifier: Modifier = Modifier) {



    // Shadows the parameter so everything below uses the constrained modifier. Both orientations
    // get a 240dp minimum height, but only portrait also gets a 284dp minimum width.
    val modifier = if (landscape) {
        modifier.heightIn(min = 240.dp)
    } else {
        modifier.sizeIn(minWidth= 284.dp,minHeight = 240.dp)
    }

    // A Context is needed here because the headline uses getString with a format argument (the app
    // name inserted into like_game) instead of stringResource.
    val context = LocalContext.current

    // The surface-to-inverseSurface gradient is always painted and stays visible wherever a skin
    // bitmap is absent or transparent.
    val windowBackground = Brush.verticalGradient(
        listOf(MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.inverseSurface)
    )

    // verticalScroll lets the card scroll when its minimum size is taller than the space the
    // dialog gets.
    Card(modifier = modifier.wrapContentSize().verticalScroll(rememberScrollState()).padding(0.dp),
        shape = RoundedCornerShape(6.dp)) {
        // Null when baseManager, skinManager or the asset is missing, in which case only the
        // gradient shows.
        val background = model.baseManager?.skinManager?.getImageBitmap("p101xp_dialog_window_bg")

        // Shadows the outer modifier again, this time for the inner Row. The gradient is added
        // before paint, so a skin bitmap is drawn on top of it.
        var modifier = Modifier.background(windowBackground, RoundedCornerShape(6.dp))
        if (background != null) {
            // Landscape crops the bitmap to cover the wider card. Portrait scales it to the card
            // height, so depending on aspect ratio the sides are either cut off or show the
            // gradient.
            modifier = modifier.paint(
                BitmapPainter(background),
                contentScale = if (landscape)
                    ContentScale.Crop
                else
                    ContentScale.FillHeight)
        }

        // The Row exists so that, in landscape, a skin image can sit to the left of the text
        // column.
        Row(
            modifier = modifier.fillMaxSize().padding(0.dp),
            Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The side image appears only in landscape and only if the skin provides it; otherwise
            // the column takes the whole row.
            if (landscape) {
                model.baseManager?.skinManager?.getImageBitmap("p101xp_landscape_image")?.let { cropImg ->
                    Image(
                        bitmap = cropImg,
                        contentDescription = "custom image",
                        modifier = Modifier.padding(0.dp).wrapContentSize()
                    )
                }
            }

            Column (
                modifier = Modifier.fillMaxSize().padding(0.dp),
                Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Skin color first, theme onTertiary as fallback.
                val textHeadline =  model.baseManager?.skinManager?.getSkinColor("text_headline") ?: MaterialTheme.colorScheme.onTertiary
                // like_game is formatted with the app name, so translations must contain one
                // string placeholder.
                Text(text = context.getString(R.string.like_game, context.getString(R.string.app_name)),
                    modifier = Modifier.padding(top = 8.dp),
                    color = textHeadline,
                    fontSize = 20.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.nonScaledSp
                )

                // Reads the same "text_headline" skin key as the headline, so under a skin both
                // lines share one color. Without a skin the fallback here is onSurfaceVariant
                // rather than onTertiary.
                val textSubHeadline = model.baseManager?.skinManager?.getSkinColor("text_headline") ?: MaterialTheme.colorScheme.onSurfaceVariant
                Text(text = stringResource(R.string.rate_us),
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    color = textSubHeadline,
                    fontSize = 20.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.nonScaledSp
                )

                // Each star painter wraps the skin bitmap in a BitmapPainter when one exists, else
                // loads the bundled mipmap; the same pattern is used for the active star.
                val darkStar =  model.baseManager?.skinManager?.getImageBitmap("p101xp_rating_star_normal")?.let {
                    BitmapPainter(it)
                } ?: painterResource(R.mipmap.ic_rating_star_normal)

                val primaryStar =  model.baseManager?.skinManager?.getImageBitmap("p101xp_rating_star_active")?.let {
                    BitmapPainter(it)
                } ?: painterResource(R.mipmap.ic_rating_star_active)

                // The bar starts at 0f. While the user drags, onRatingChange keeps
                // model.updateRating current; once the gesture ends, onRatingChangeFinished hands
                // the value to handleRatingChange with the controller and context. Both lambdas
                // are remembered on their inputs, so recomposition reuses the same instances until
                // model, context or controller change.
                RatingBar(Modifier.padding(start = 12.dp, end = 12.dp), 0f,
                    onRatingChangeFinished = remember(model, context, controller) {
                        { rating -> handleRatingChange(model, controller, context, rating) }
                    },
                    painterEmpty = darkStar, painterFilled = primaryStar,isEnabled = true, onRatingChange = remember(model) {
                        { rating -> model.updateRating(rating) }
                    })

                // Thin divider separating the rating area from the later button.
                HorizontalDivider(modifier = Modifier.padding(start = 15.dp, top = 8.dp, end = 15.dp), thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer)

                // The later-button text color comes from the "text_subline" skin key, or
                // onSecondary without a skin.
                val textSubLine = model.baseManager?.skinManager?.getSkinColor("text_subline") ?: MaterialTheme.colorScheme.onSecondary
                // The dialog is dismissed first, then the "rate-window-later" analytics event is
                // sent and the close is logged. Remembering on model keeps the click lambda stable
                // across recompositions.
                val onLaterClick: () -> Unit = remember(model) {
                    {
                        model.dismissDialog()

                        model.baseManager?.analyticsTrack("rate-window-later", null)
                        Log.d("101XP SDK","Close rating dialog.")
                    }
                }
                // The 48dp minimum height keeps a usable touch target even with the small 13sp
                // label.
                TextButton(
                    onClick = onLaterClick,
                    modifier = Modifier.heightIn(min = 48.dp).padding(8.dp).background(Color.Transparent)) {
                    Text(stringResource(R.string.later), color = textSubLine,
                        fontSize = 13.nonScaledSp,
                        lineHeight = 13.nonScaledSp)
                }
            }

        }


    }
}

// Card content of the feedback input dialog: rating row, feedback text field and action buttons.
@Composable
internal fun applicationReviewFeedbackInputComposeLambda1_2(
    backgroundBrush: Brush,
    model: ApplicationReviewViewModel,
    isTabletMode: Boolean,
    context: Context,
    navController: NavHostController,
    state: MutableState<Storage>,
    cardScope: ColumnScope
) {
    // The base layer is the caller-supplied gradient clipped to the same 6dp corners as the card.
    val modifier = Modifier
        .fillMaxSize()
        .background(brush = backgroundBrush, shape = RoundedCornerShape(6.dp))
    // Despite its name this holds the skin bitmap, not a modifier. When it is null, then() appends
    // an empty Modifier and only the gradient remains. Tablet mode crops the bitmap; otherwise it
    // is scaled to the full height.
    val tmpModifier = model.baseManager?.skinManager?.getImageBitmap("p101xp_dialog_window_bg")
    val modifier1 = modifier.then(
        if (tmpModifier == null) {
            Modifier
        }
        else {
            Modifier.paint(
                painter = BitmapPainter(tmpModifier),
                contentScale = if (isTabletMode) ContentScale.Crop else ContentScale.FillHeight
            )
        }
    )

    // The column stacks the rating row, prompt, text field and buttons, centered horizontally.
    Column(
        modifier = modifier1.padding(0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The rating row splits its width equally (weight 1f each) between the stars and the
        // "change" link.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // .let is called without ?. so the lambda also runs on null and picks the mipmap
            // fallback. The result matches the ?: form used in ApplicationReviewContent.
            val painter = model.baseManager?.skinManager?.getImageBitmap("p101xp_rating_star_normal")
                .let {
                    if (it == null)
                        painterResource(id = R.mipmap.ic_rating_star_normal)
                    else BitmapPainter(it)
                }
            val painter2 = model.baseManager?.skinManager?.getImageBitmap("p101xp_rating_star_active")
                .let {
                    if (it == null)
                        painterResource(id = R.mipmap.ic_rating_star_active)
                    else BitmapPainter(it)
                }

            // The rating is only shown here; changes and hover are ignored
            RatingBar(modifier = Modifier
                .padding(start = 20.dp)
                .weight(1f),
                rating = model.rating,
                painterEmpty = painter,
                painterFilled = painter2,
                onRatingChange = { },
                isEnabled = true
            )
            // The link color comes from the "feedback_link" skin key, or onTertiaryContainer
            // without a skin.
            val tmpAlpha2 = model.baseManager?.skinManager?.getSkinColor("feedback_link")
            val link = tmpAlpha2 ?: MaterialTheme.colorScheme.onTertiaryContainer
            // Sends the "rate-window-open" event, returns to the rating route, and stores the
            // current epoch milliseconds under the review time key. state.value is read at click
            // time, so whichever Storage the state holds then receives the timestamp.
            TextButton(
                onClick = {
                    model.baseManager?.analyticsTrack("rate-window-open", null)
                    navController.navigate("RatingDialog")
                    state.value.saveLong("com.fensavik.sdk.review_time_key", System.currentTimeMillis())
                },
                modifier = Modifier
                    .background(color = Color.Transparent)
                    .weight(1f)
                    .fillMaxSize()
            ) {
                // fillMaxSize with TextAlign.Start places the label at the left of its half of the
                // row, right next to the stars.
                Text(
                    text = stringResource(id = R.string.change),
                    modifier = Modifier
                        .fillMaxSize(),
                    color = link,
                    fontSize = 15.nonScaledSp,
                    textAlign = TextAlign.Start,
                    lineHeight = 15.nonScaledSp
                )

            }
        }
        // text
        val tmpAlpha = model.baseManager?.skinManager?.getSkinColor("text_headline")
        // whats_wrong_please is formatted with the app name, the same way as the rating headline.
        Text(
            text = context.getString(R.string.whats_wrong_please, context.getString(R.string.app_name)),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            color = tmpAlpha ?: MaterialTheme.colorScheme.onTertiary,
            fontSize = 15.nonScaledSp,
            textAlign = TextAlign.Center,
            lineHeight = 15.nonScaledSp
        )

        // feedback text field
        val minWidth = 400.dp
        // The theme colors are read up front so they can serve as fallbacks for the feedback field
        // and be compared inside decorationBox.
        val outline1 = MaterialTheme.colorScheme.outlineVariant
        val outline2 = MaterialTheme.colorScheme.outline
        val tmpAlpha3 = model.baseManager?.skinManager?.getSkinColor("feedback_input")
        // Each field color follows the same rule: the skin key (feedback_input, feedback_border,
        // feedback_text) if present, else the theme color read above.
        val feedbackTextFieldBackgroundColor = if (tmpAlpha3 == null) outline1 else tmpAlpha3
        val tmpAlpha4 = model.baseManager?.skinManager?.getSkinColor("feedback_border")
        val feedbackBorderColor = if (tmpAlpha4 == null) outline2 else tmpAlpha4
        val onSecondary = MaterialTheme.colorScheme.onSecondary
        val tmpAlpha5 = model.baseManager?.skinManager?.getSkinColor("feedback_text")
        val feedbackTextColor = if (tmpAlpha5 == null) onSecondary else tmpAlpha5
        // The current text style is copied with only the color replaced, so font and size come
        // from LocalTextStyle.
        val textStyle = LocalTextStyle.current.copy(color = feedbackTextColor)
        val hint = stringResource(id = R.string.feedback_hint)
        // Shadows the function-level modifier inside this column. The 400dp minimum width widens
        // the card; fillMaxSize then lets the field take all remaining space.
        val modifier = Modifier
            .widthIn(min = minWidth)
            .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 2.dp)
            .fillMaxSize()
        // The field is controlled: it always shows model.feedbackText. Each edit stores the new
        // text and sets enableSend to whether it is non-empty. For example, typing "a" enables
        // Send, deleting back to "" disables it, and a single space still enables it. Setting
        // minLines and maxLines both to 3 fixes the field height at three lines.
        BasicTextField(
            value = model.feedbackText,
            onValueChange = {
                model.updateTextField(it)
                model.updateEnableSend(it.isNotEmpty())
            },
            modifier = modifier,
            textStyle = textStyle,
            minLines = 3,
            maxLines = 3,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(
                            width = if (feedbackBorderColor == MaterialTheme.colorScheme.outline) 1.dp else 2.dp,
                            color = feedbackBorderColor,
                            shape = RoundedCornerShape(2.dp)
                        )
                        .background(color = feedbackTextFieldBackgroundColor, shape = RoundedCornerShape(2.dp))
                        .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The hint shows only while the text is empty, at 60% of the text color's
                    // alpha. It is drawn before innerTextField in the same TopStart box, so the
                    // cursor appears over it.
                    if (model.feedbackText.isEmpty()) {
                        Text(
                            text = hint,
                            color = feedbackTextColor.copy(alpha = 0.6f),
                            fontSize = 15.nonScaledSp,
                            lineHeight = 15.nonScaledSp,
                        )
                    }
                    // innerTextField must be called exactly once inside decorationBox, or the
                    // editable text is not shown.
                    innerTextField()
                }
            }
        )

        // button
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These gradients are the unskinned button backgrounds: primaryBrush for the positive
            // state, onSurfaceBrush for Send while it is disabled.
            val primary = MaterialTheme.colorScheme.primary
            val inversePrimary = MaterialTheme.colorScheme.inversePrimary
            val primaryBrush = Brush.verticalGradient(listOf(primary, inversePrimary))
            val onSurface = MaterialTheme.colorScheme.onSurface
            val inverseOnSurface = MaterialTheme.colorScheme.inverseOnSurface
            val onSurfaceBrush = Brush.verticalGradient(listOf(onSurface, inverseOnSurface))
            // One text color, from the "button_text" skin key or onPrimary, is shared by both
            // buttons.
            val tmpAlpha7 = model.baseManager?.skinManager?.getSkinColor("button_text")
            val buttonTextColor = tmpAlpha7 ?: MaterialTheme.colorScheme.onPrimary
            // Skip dismisses the dialog through the model's dismissDialog function, then tracks
            // "rate-window-skip" and logs the close.
            TextButton(
                onClick = {
                    model.dismissDialog.invoke()
                    model.baseManager?.analyticsTrack("rate-window-skip", null)
                    Log.d("101XP SDK", "Close input feedback dialog.")
                }, modifier = Modifier
                    .height(44.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .drawBehind {
                        // The skinned background is three-slice and needs all three bitmaps; if
                        // any one is missing, the whole button gets the gradient. The bitmaps are
                        // fetched on every draw pass of drawBehind.
                        val background1 = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_left_positive")
                        val background2 = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_center_positive")
                        val background3 = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_right_positive")
                        if (background1 == null || background2 == null || background3 == null)
                        {
                            drawRect(brush = primaryBrush, size = size)
                        } else {
                            // Left edge, repeated center and right edge of the skinned button
                            drawRect(
                                brush = ShaderBrush(ImageShader(background1, TileMode.Repeated, TileMode.Decal)),
                                size = Size(background1.width.toFloat(), size.height)
                            )
                            // The center slice fills the space between the two edges. For a 200px
                            // button with 12px edge bitmaps, it starts at x=12 and is 176px wide.
                            // Repeated tiling stretches it horizontally, and Decal leaves
                            // transparent anything below the bitmap's height.
                            drawRect(
                                brush = ShaderBrush(ImageShader(background2, TileMode.Repeated, TileMode.Decal)),
                                topLeft = Offset(background1.width.toFloat(), 0f),
                                size = Size(size.width - background1.width - background3.width, size.height)
                            )
                            // The right edge is anchored to the button's right side at width minus
                            // its own width, 188 in the same example.
                            drawRect(
                                brush = ShaderBrush(ImageShader(background3, TileMode.Repeated, TileMode.Decal)),
                                topLeft = Offset(size.width - background3.width, 0f),
                                size = Size(background3.width.toFloat(), size.height)
                            )
                        }
                    }
            )
                {
                Text(
                    text = stringResource(id = R.string.not_now_button),
                    color = buttonTextColor,
                    fontSize = 14.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.nonScaledSp
                )
            }

            // The event name holds the rating truncated to an integer and printed as a float, so
            // 4.6 stars gives "rate-window-send-4.0". The click then opens the result route.
            TextButton(
                onClick = {
                    model.baseManager?.analyticsTrack("rate-window-send-" + model.rating.toInt().toFloat(), null)
                    navController.navigate("FeedbackResultDialog")

                },
                modifier = Modifier
                    .height(44.dp)
                    .padding(start = 8.dp, end = 8.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .drawBehind {
                        // Each slice name switches between positive and negative assets on
                        // enableSend, so the skinned button looks different while the field is
                        // empty.
                        val background1 = model.baseManager?.skinManager?.getImageBitmap(
                            if (model.enableSend) {
                                "p101xp_button_left_positive"
                            } else {
                                "p101xp_button_left_negative"
                            }
                        )
                        val background2 = model.baseManager?.skinManager?.getImageBitmap(
                            if (model.enableSend) {
                                "p101xp_button_center_positive"
                            } else {
                                "p101xp_button_center_negative"
                            }
                        )
                        val background3 = model.baseManager?.skinManager?.getImageBitmap(
                            if (model.enableSend) {
                                "p101xp_button_right_positive"
                            } else {
                                "p101xp_button_right_negative"
                            }
                        )
                        // Without a full skin set, the plain fallback also follows enableSend:
                        // primary gradient when enabled, onSurface gradient when not.
                        if (background1 == null || background2 == null || background3 == null) {
                            drawRect(brush = if (model.enableSend) primaryBrush else onSurfaceBrush, size = size)
                        } else {
                            // Left edge, repeated center and right edge of the skinned button
                            drawRect(
                                brush = ShaderBrush(ImageShader(background1, TileMode.Repeated, TileMode.Decal)),
                                size = Size(background1.width.toFloat(), size.height)
                            )
                            // Same center-slice geometry as the Skip button, applied to whichever
                            // slice set was chosen above.
                            drawRect(
                                brush = ShaderBrush(ImageShader(background2, TileMode.Repeated, TileMode.Decal)),
                                topLeft = Offset(background1.width.toFloat(), 0f),
                                size = Size(size.width - background1.width - background3.width, size.height)
                            )
                            // Right edge placed the same way as on the Skip button.
                            drawRect(
                                brush = ShaderBrush(ImageShader(background3, TileMode.Repeated, TileMode.Decal)),
                                topLeft = Offset(size.width - background3.width, 0f),
                                size = Size(background3.width.toFloat(), size.height)
                            )
                        }
                    },
                enabled = model.enableSend
            ) {
                // The label stays the same in both states; only the background and the enabled
                // flag follow enableSend.
                Text(
                    text = stringResource(id = R.string.send_button),
                    color = buttonTextColor,
                    fontSize = 14.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.nonScaledSp
                )
            }
        }
    }

}
