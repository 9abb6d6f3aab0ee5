package com.fensavik.sdk.internal.application_review

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fensavik.base.getNonScaledSp
import com.fensavik.sdk.R

/*
 * Content of the rating dialog: headline, star rating bar and a "later" button,
 * optionally skinned through the SkinManager.
 */
@Composable
fun ApplicationReviewContent(landscape: Boolean, model: ApplicationReviewViewModel, controller: NavHostController) {



    // Landscape constrains only height so the side image can widen the dialog. Portrait also
    // enforces a 284dp minimum width.
    val modifier = if (landscape) {
        Modifier.heightIn(min = 240.dp)
    } else {
        Modifier.sizeIn(minWidth= 284.dp,minHeight = 240.dp)
    }

    val context = LocalContext.current

    val windowBackground = Brush.verticalGradient(
        listOf(MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.inverseSurface)
    )

    // Scrolling lets the dialog content stay reachable when the window is shorter than the 240dp
    // minimum height, for example in landscape on small screens.
    Card(modifier = modifier.wrapContentSize().verticalScroll(rememberScrollState()).padding(0.dp),
        shape = RoundedCornerShape(6.dp)) {
        // A null bitmap means the skin has no dialog background, so only the gradient below is
        // drawn.
        val background = model.baseManager?.skinManager?.getImageBitmap("p101xp_dialog_window_bg")

        // This shadows the outer size modifier. The outer one sizes the Card; this one paints the
        // Row. The gradient is added first, so a skin bitmap painted over it covers it where the
        // bitmap is opaque.
        var modifier = Modifier.background(windowBackground, RoundedCornerShape(6.dp))
        if (background != null) {
            modifier = modifier.paint(
                BitmapPainter(background),
                contentScale = if (landscape)
                    ContentScale.Crop
                else
                    ContentScale.FillHeight)
        }

        Row(
            modifier = modifier.fillMaxSize().padding(0.dp),
            Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The side image is shown only in landscape and only when the skin supplies it;
            // otherwise the Column fills the Row alone.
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

                val textHeadline =  model.baseManager?.skinManager?.getSkinColor("text_headline") ?: MaterialTheme.colorScheme.onTertiary
                Text(text = context.getString(R.string.like_game, context.getString(R.string.app_name)),
                    modifier = Modifier.padding(top = 8.dp),
                    color = textHeadline,
                    fontSize = getNonScaledSp(20),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = getNonScaledSp(20)
                )

                val textSubHeadline = model.baseManager?.skinManager?.getSkinColor("text_headline") ?: MaterialTheme.colorScheme.onSurfaceVariant
                Text(text = stringResource(R.string.rate_us),
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    color = textSubHeadline,
                    fontSize = getNonScaledSp(20),
                    textAlign = TextAlign.Center,
                    lineHeight = getNonScaledSp(20)
                )

                // Each star falls back to the bundled mipmap when the skin lacks its bitmap, so
                // the rating bar always has both painters.
                val darkStar =  model.baseManager?.skinManager?.getImageBitmap("p101xp_rating_star_normal")?.let {
                    BitmapPainter(it)
                } ?: painterResource(R.mipmap.ic_rating_star_normal)

                val primaryStar =  model.baseManager?.skinManager?.getImageBitmap("p101xp_rating_star_active")?.let {
                    BitmapPainter(it)
                } ?: painterResource(R.mipmap.ic_rating_star_active)

                // The bar starts at 0 stars. Callbacks are remembered against their captured
                // values so recomposition reuses the same lambdas until model, context or
                // controller change.
                RatingBar(Modifier.padding(start = 12.dp, end = 12.dp), 0f,
                    onRatingBarChange = remember(model, context, controller) {
                        { rating -> applyRatingFromBar(model, controller, context, rating) }
                    },
                    darkStar = darkStar, primaryStar = primaryStar,enableSimpleDialog = true, onRatingChanged = remember(model) {
                        { rating -> model.updateRating(rating) }
                    })

                HorizontalDivider(modifier = Modifier.padding(start = 15.dp, top = 8.dp, end = 15.dp), thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer)

                val textSubLine = model.baseManager?.skinManager?.getSkinColor("text_subline") ?: MaterialTheme.colorScheme.onSecondary
                val onLaterClick: () -> Unit = remember(model) {
                    {
                        // The dismiss runs first and does not depend on baseManager. With a null
                        // baseManager the dialog still closes and only the analytics event is
                        // skipped.
                        model.dismissDialog()

                        model.baseManager?.analyticsTrack("rate-window-later", null)
                        Log.d("101XP SDK","Close rating dialog.")
                    }
                }
                TextButton(
                    onClick = onLaterClick,
                    modifier = Modifier.heightIn(min = 48.dp).padding(8.dp).background(Color.Transparent)) {
                    Text(stringResource(R.string.later), color = textSubLine,
                        fontSize = getNonScaledSp(13),
                        lineHeight = getNonScaledSp(13))
                }
            }

        }


    }
}
