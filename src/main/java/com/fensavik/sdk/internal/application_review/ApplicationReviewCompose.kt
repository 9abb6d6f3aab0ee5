/*
 * Compose UI for an in-app rating flow: a rating dialog, a feedback-input dialog, a result dialog,
 * a draggable star-style rating bar and the colour schemes behind them. All three dialogs share
 * one ApplicationReviewViewModel, and its dismissDialog is how each of them closes.
 * handleRatingChange decides what a finished rating leads to: for high ratings it shows the store
 * review or opens the web store page, and for low ratings it navigates to the
 * "InputFeedbackDialog" route. RatingBar turns drag positions into whole-number ratings through
 * getRatingFromTouchPosition and ratingItemPositions, animates the value, and draws it with
 * drawRatingPainters. Where the view model's skinManager supplies images or colours, they take the
 * place of the theme values.
 */
package com.fensavik.sdk.internal.application_review

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fensavik.base.Storage
import com.fensavik.base.nonScaledSp
import com.fensavik.sdk.R
import java.util.ArrayList
import kotlinx.coroutines.launch

@Composable
fun ApplicationReviewCompose(model: ApplicationReviewViewModel, controller: NavHostController) {
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // A back press reaches model.dismissDialog, while taps outside the dialog are ignored because
    // dismissOnClickOutside is false.
    Dialog(
        onDismissRequest = { model.dismissDialog.invoke() },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        // The light scheme is always applied here, whatever the system dark setting is, so an
        // enclosing ReviewTheme (as in the previews) does not change the card colours.
        MaterialTheme(
            colorScheme = reviewLightColorsScheme
        ) {
            val colors = MaterialTheme.colorScheme
            // Landscape gives a wider and taller card (95% width, 85% height) than portrait (full
            // width, 75% height), both inside a 16 dp margin.
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = colors.surface,
                    contentColor = colors.onSurface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                modifier = if (isLandscape) Modifier
                    .padding(16.dp)
                    .fillMaxWidth(0.95f)
                    .fillMaxHeight(0.85f)
                else Modifier
                    .padding(16.dp)
                    .fillMaxWidth(1.0f)
                    .fillMaxHeight(0.75f)
            ) {
                // Landscape drops the bottom padding to 0 dp to make up for the shorter screen
                // height.
                ApplicationReviewContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = 16.dp,
                            bottom = if (isLandscape) 0.dp else 8.dp
                        ),
                    model = model,
                    controller = controller,
                    landscape = isLandscape,
                )
            }
        }
    }
}

/**
 * surface and inverseSurface are the two ends of the dialog background gradients, so in this
 * scheme the background is flat; onSurface/inverseOnSurface likewise feed the button gradient.
 */
private val reviewLightColorsScheme = lightColorScheme(
    primary = Color(0xFF7676F8),
    inversePrimary = Color(0xFF7676F8),
    onPrimary = Color.White,
    surface = Color(0xFFF8F5FE),
    inverseSurface = Color(0xFFF8F5FE),
    onSurface = Color(0xFF21C859),
    inverseOnSurface = Color(0xFF21C859),
    onTertiary = Color.Black,
    onSecondary = Color(0xFF959398),
    onSecondaryContainer = Color(0xFFC9C9C9),
    onTertiaryContainer = Color(0xFF1BA203),
    outline = Color(0xFFE4DEFA),
    outlineVariant = Color(0xDDF8F5FE),
    onSurfaceVariant = Color(0xFF959398),
)

/**
 * Unlike the light scheme, surface and inverseSurface differ here, so the dialog backgrounds
 * become a real dark vertical gradient.
 */
private val reviewDarkColorsScheme = darkColorScheme(
    primary = Color(0xFF7676F8),
    inversePrimary = Color(0xFF7676F8),
    onPrimary = Color.White,
    surface = Color(0xFF131801),
    inverseSurface = Color(0xFF070A01),
    onSurface = Color(0xFF21C859),
    inverseOnSurface = Color(0xFF21C859),
    onTertiary = Color.White,
    onSecondary = Color(0xFF6D6D6D),
    onSecondaryContainer = Color(0xFF363636),
    onTertiaryContainer = Color(0xFF1BA203),
    outline = Color(0xFF686868),
    outlineVariant = Color(0xDD171717),
    onSurfaceVariant = Color(0xFF6D6D6D)
)

// High ratings send the user to the store page, low ratings open the feedback input dialog.
internal fun handleRatingChange(
	model: ApplicationReviewViewModel,
	controller: NavHostController,
	context: Context, newRating: Float
) = with(model) {
	// The rating is reported to the model first, on both branches, before the store or feedback
	// path is chosen.
	onRatingChangeComplete(newRating)
	
	// The threshold is inclusive: 4.0 takes the store path, while 3.9 goes to feedback.
	if (newRating >= 4f) {
		// Only an exception thrown by show() leads to the web fallback; if applicationReviewUtils
		// is null, nothing is shown and no fallback runs.
		runCatching {
			Log.d("101XP SDK", "Send estimate Uri: ${"market://details?id=${context.packageName}"}")
			applicationReviewUtils?.show()
		}.onFailure {
			Log.d("101XP SDK", "Send estimate Uri: ${"https://play.google.com/store/apps/details?id=${context.packageName}"}")
			utilsManager?.openUrl("https://play.google.com/store/apps/details?id=${context.packageName}")
		}
		
		// The visit is recorded and the dialog closed whichever of the two store attempts ran.
		storeWasVisited()
		
		dismissDialog()
	} else {
		// The rating is stored before navigating, so the feedback screen can read it; the route
		// string must match a destination in the caller's nav graph.
		updateRating(newRating)
		controller.navigate("InputFeedbackDialog")
	}
	
}

@Preview
@Composable
fun ApplicationReviewComposePreview() {
	// A default-constructed view model and a fresh nav controller are enough to render the dialog
	// in the preview.
	val model = viewModel<ApplicationReviewViewModel>()
	val controller = rememberNavController()
	
	ReviewTheme {
		ApplicationReviewCompose(model, controller)
	}
}

@Preview
@Composable
fun ApplicationReviewComposeLandscapePreview() {
	val model = viewModel<ApplicationReviewViewModel>()
	val controller = rememberNavController()
	
	ReviewTheme {
		ApplicationReviewCompose(model, controller)
	}
}

@Composable
fun ApplicationReviewFeedbackInputCompose(
	viewModel: ApplicationReviewViewModel,
	navController: NavHostController
) {
	val isLandscape =
		LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
	// Remembered per view model, so the same lambda instance is reused across recompositions;
	// besides closing, it sends the "rate-window-skip" analytics event.
	val dismissInputDialogCallback: () -> Unit = remember(viewModel) {
		{
			viewModel.dismissDialog()
			viewModel.baseManager?.analyticsTrack("rate-window-skip", null)
			Log.d("101XP SDK", "Close input feedback dialog.")
		}
	}
	
	Dialog(onDismissRequest = dismissInputDialogCallback, properties = DialogProperties(
		dismissOnBackPress = true, dismissOnClickOutside = false
	)) {
		// Only minimum sizes are set (424 or 335 dp wide, 240 dp tall), so the card can grow with
		// its content.
		val modifier = if (isLandscape) {
			Modifier.then(Modifier.sizeIn(minWidth = 424.dp, minHeight = 240.dp))
		} else {
			Modifier.then(Modifier.sizeIn(minWidth = 335.dp, minHeight = 240.dp))
		}
		val context = LocalContext.current
		// A single Storage is created on first composition and kept across recompositions inside a
		// MutableState that is handed to the content.
		val storage = remember { mutableStateOf(Storage(context)) }
		// The gradient takes its colours from whatever MaterialTheme encloses this dialog, because
		// no theme is set here.
		val brush = Brush.verticalGradient(
			listOf(
				MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.inverseSurface
			)
		)
		
		// The card scrolls vertically, so content taller than the window stays reachable.
		Card(
			modifier = modifier
				.wrapContentSize()
				.verticalScroll(rememberScrollState())
				.padding(0.dp), shape = RoundedCornerShape(6.dp)
		) {
			// The Card's ColumnScope is passed along as the last argument so the content can use
			// column-scoped modifiers.
			applicationReviewFeedbackInputComposeLambda1_2(brush, viewModel, isLandscape, context, navController, storage, this)
		}
	}
}

/**
 * Unwraps the remembered state to the Storage instance it holds.
 */
private fun feedbackInputStorage(state: MutableState<Storage>) = state.value

@Preview
@Composable
fun ApplicationReviewFeedbackInputComposePreview() {
    val model: ApplicationReviewViewModel = viewModel()
    val navController = rememberNavController()
    ReviewTheme {
        ApplicationReviewFeedbackInputCompose(model, navController)
    }
}

@Preview
@Composable
fun ApplicationReviewFeedbackInputComposeLandscapePreview() {
    val model: ApplicationReviewViewModel = viewModel()
    val navController = rememberNavController()
    ReviewTheme {
        ApplicationReviewFeedbackInputCompose(model, navController)
    }
}

@Composable
internal fun ApplicationReviewResultCompose(
    viewModel: ApplicationReviewViewModel
) {
    // As in the other dialogs, a back press closes through the view model and outside taps are
    // ignored.
    Dialog(
        onDismissRequest = {
            viewModel.dismissDialog()
            Log.d("101XP SDK", "Close request feedback result dialog.")
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        ApplicationReviewResultDialogContent(viewModel)
    }
}

// Result dialog shown after a review has been sent.
@Composable
fun ApplicationReviewResultDialogContent(model: ApplicationReviewViewModel) {

    // Vertical gradient from surface to inverseSurface of the enclosing theme, painted under the
    // optional skin image.
    val mainBackground = Brush.verticalGradient(
        listOf(
            MaterialTheme.colorScheme.surface,
            MaterialTheme.colorScheme.inverseSurface
        )
    )
    // Fixed 250 x 192 dp card; the vertical scroll keeps longer text reachable inside that box.
    Card(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .wrapContentSize()
            .size(250.dp, 192.dp)
            .padding(0.dp),
        shape = RoundedCornerShape(6.dp)
    ) {
        Column(
            modifier = Modifier
                .background(mainBackground, RoundedCornerShape(6.dp))
                .run {
                    // If the skin has the window background bitmap, it is painted, scaled to fill
                    // the height, over the gradient; otherwise the modifier chain is passed
                    // through unchanged.
                    model.baseManager?.skinManager?.getImageBitmap("p101xp_dialog_window_bg")?.let { bitmap ->
                        then(Modifier.paint(BitmapPainter(bitmap), contentScale = ContentScale.FillHeight))
                    } ?: this
                }
                .fillMaxSize()
                .padding(0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Non-scaled sp keeps the text size fixed regardless of the user's font scale, so the
            // text fits the fixed-size card.
            Text(
                text = stringResource(R.string.feedback_result_title),
                modifier = Modifier.padding(start = 6.dp, top = 21.dp, end = 6.dp, bottom = 6.dp),
                color = model.baseManager?.skinManager?.getSkinColor("text_headline")
                    ?: MaterialTheme.colorScheme.onTertiary,
                fontSize = 20.nonScaledSp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 20.nonScaledSp,
            )

            // Uses the same skin colour key as the title when one is present, and falls back to
            // onSurfaceVariant otherwise.
            Text(
                text = stringResource(R.string.feedback_result_text),
                modifier = Modifier.padding(start = 6.dp, top = 12.dp, end = 6.dp, bottom = 6.dp),
                color = model.baseManager?.skinManager?.getSkinColor("text_headline")
                    ?: MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.nonScaledSp,
                textAlign = TextAlign.Center,
                lineHeight = 16.nonScaledSp,
            )

            // Fallback fill for the OK button, used when any of the three skin button images is
            // missing.
            val buttonBackground = Brush.verticalGradient(
                listOf(
                    MaterialTheme.colorScheme.onSurface,
                    MaterialTheme.colorScheme.inverseOnSurface
                )
            )
            val buttonTextColor = model.baseManager?.skinManager?.getSkinColor("button_text")
                ?: MaterialTheme.colorScheme.onPrimary
            // Remembered per model so the button keeps a stable click lambda across
            // recompositions.
            val buttonCallback: () -> Unit = remember(model) {
                {
                    model.dismissDialog.invoke()
                    Log.d("101XP SDK", "Close request feedback result dialog.")
                }
            }
            // clip comes after the size modifiers, so the drawBehind fill added later is cut to
            // the rounded 6 dp shape.
            val buttonModifier = Modifier
                .padding(top = 18.dp, bottom = 12.dp)
                .height(44.dp)
                .widthIn(min = 120.dp)
                .clip(RoundedCornerShape(6.dp))
            // Draws the skinned three-part button background, or the gradient if any part is missing.
            val buttonDrawing: DrawScope.() -> Unit = remember(model, buttonBackground) {
                {
                    // The three bitmaps are looked up on every draw pass, so a skin change shows
                    // up on the next redraw.
                    val leftPart = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_left_positive")
                    val centerPart = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_center_positive")
                    val rightPart = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_right_positive")
                    // All three parts are required; if even one is missing, the whole button uses
                    // the gradient.
                    if (leftPart == null || centerPart == null || rightPart == null) {
                        drawRect(buttonBackground, size = size)
                    } else {
                        // Each part tiles horizontally (Repeated) and is transparent below its own
                        // height (Decal).
                        drawRect(
                            brush = ShaderBrush(ImageShader(leftPart, TileMode.Repeated, TileMode.Decal)),
                            size = Size(leftPart.width.toFloat(), size.height),
                        )
                        // The centre fills the space between the caps, for example a 150 px button
                        // with 20 px caps gets a centre from x = 20 that is 110 px wide.
                        drawRect(
                            brush = ShaderBrush(ImageShader(centerPart, TileMode.Repeated, TileMode.Decal)),
                            topLeft = Offset(leftPart.width.toFloat(), 0.0f),
                            size = Size(size.width - leftPart.width - rightPart.width, size.height)
                        )
                        // The right cap is anchored to the right edge, at x = width minus its own
                        // bitmap width (130 in the example above).
                        drawRect(
                            brush = ShaderBrush(ImageShader(rightPart, TileMode.Repeated, TileMode.Decal)),
                            topLeft = Offset(size.width - rightPart.width, 0.0f),
                            size = Size(rightPart.width.toFloat(), size.height),
                        )
                    }
                }
            }

            // The skin drawing goes behind the button's own content, so the OK label stays on top.
            TextButton(
                onClick = buttonCallback,
                modifier = buttonModifier.drawBehind(buttonDrawing),
            ) {
                Text(
                    text = "OK",
                    color = buttonTextColor,
                    fontSize = 16.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.nonScaledSp,
                )
            }
        }
    }

}

/**
 * Renders the result dialog inside ReviewTheme, using a default view model.
 */
@Composable
fun ApplicationReviewResultComposePreview() {
    val viewModel = viewModel<ApplicationReviewViewModel>()
    ReviewTheme { ApplicationReviewResultCompose(viewModel) }
}

/**
 * Same setup as the portrait version above.
 */
@Composable
fun ApplicationReviewResultComposeLandscapePreview() {
    val viewModel = viewModel<ApplicationReviewViewModel>()
    ReviewTheme { ApplicationReviewResultCompose(viewModel) }
}

// Draws itemCount painters side by side; the first rating.toInt() use the filled painter.
fun DrawScope.drawRatingPainters(
    rating: Float,
    itemCount: Int,
    painterEmpty: Painter,
    painterFilled: Painter,
    space: Float,
) {

    // With zero items nothing is drawn, which also keeps the division below from using a zero
    // count.
    if (itemCount == 0) return

    // The width is split evenly after taking out the gaps, for example 200 px, 5 items and 10 px
    // space give (200 - 40) / 5 = 32 px per item.
    val itemWidth = (size.width - (itemCount - 1) * space) / itemCount
    // The height is capped at the item width, so in the example a 50 px tall area draws 32 x 32
    // items.
    val itemHeight = size.height.coerceAtMost(itemWidth)

    // toInt truncates, so a rating of 3.7 fills 3 items and leaves no partially filled item.
    val filledCount: Int = rating.toInt()

    // Each item is shifted to its slot, so item 2 in the example starts at 2*32 + 2*10 = 84 px.
    drawWithLayer {
        for (index in 0 until itemCount) {
            val translate = index * itemWidth + index * space
            val painter = if (index < filledCount) painterFilled else painterEmpty
            translate(translate, 0f) {
                with(painter) {
                    draw(Size(itemWidth, itemHeight))
                }
            }
        }
    }
}

/**
 * Runs block inside an offscreen layer that covers the whole canvas; restoreToCount then
 * composites it back and pops any saves the block left behind.
 */
private fun DrawScope.drawWithLayer(block: DrawScope.() -> Unit) {
    with(drawContext.canvas.nativeCanvas) {
        val checkPoint = saveLayer(null, null)
        block()
        restoreToCount(checkPoint)
    }
}

/**
 * Public rating bar: when itemSize is not given, each item is sized from painterEmpty's intrinsic
 * size, and a null onRatingChangeFinished becomes a no-op.
 */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Float,
    painterEmpty: Painter,
    painterFilled: Painter,
    itemSize: Dp = Dp.Unspecified,
    itemCount: Int = 5,
    space: Dp = 0.dp,
    block: DrawScope.(
        rating: Float,
        space: Float,
    ) -> Unit = { ratingValue, spaceValue ->
        drawRatingPainters(
            rating = ratingValue,
            itemCount = itemCount,
            painterEmpty = painterEmpty,
            painterFilled = painterFilled,
            space = spaceValue
        )
    },
    onRatingChangeFinished: ((Float) -> Unit)? = null,
    onRatingChange: (Float) -> Unit,
    isEnabled: Boolean = true
) {
    val intrinsicWidth = painterEmpty.intrinsicSize.width
    val intrinsicHeight = painterEmpty.intrinsicSize.height

    BoxWithConstraints(
        modifier = modifier.testTag("rate star test"),
        contentAlignment = Alignment.Center
    ) {
        // The BoxWithConstraints scope is passed along so the content can read the incoming
        // constraints.
        RatingBarContent(
            itemSize,
            intrinsicWidth,
            itemCount,
            intrinsicHeight,
            rating,
            onRatingChange,
            onRatingChangeFinished ?: {},
            isEnabled,
            block,
            this,
            space
        )
    }
}

// Content of the rating bar's BoxWithConstraints: sizes the items to the available space,
// handles drag input when enabled and draws the items behind the box.
@Composable
private fun RatingBarContent(
    itemSize: Dp,
    fallbackWidth: Float,
    ratingItemCount: Int,
    fallbackHeight: Float,
    rating: Float,
    onRatingChanged: (Float) -> Unit,
    onRatingChangeFinished: (Float) -> Unit,
    enabled: Boolean,
    drawItem: (DrawScope, Float, Float) -> Unit,
    boxWithConstraintsScope: BoxWithConstraintsScope,
    itemSpacing: Dp,
) = with(boxWithConstraintsScope) {

    // All sizing below is in pixels and is converted back to dp only for the final Box size.
    val density = LocalDensity.current
    val maxWidth = constraints.maxWidth
    val maxHeight = constraints.maxHeight

    // With a bounded width, each item is capped at maxWidth / count using integer division, for
    // example 1000 px and 5 items give a cap of 200, so a 96 px painter stays 96.
    val itemWidth = if(constraints.hasBoundedWidth) {
        with(density) { if (itemSize == Dp.Unspecified) fallbackWidth else itemSize.toPx() }
            .coerceIn(0F, (maxWidth / ratingItemCount).toFloat())
    } else {
        if (itemSize == Dp.Unspecified) fallbackWidth else density.run { itemSize.toPx() }
    }

    // The height is capped by the available height and then by itemWidth, so an item is never
    // taller than it is wide.
    val itemHeight = (if(constraints.hasBoundedHeight) {
        (if (itemSize == Dp.Unspecified) fallbackHeight else density.run { itemSize.toPx() })
            .coerceAtMost(maxHeight.toFloat())
    } else if(itemSize == Dp.Unspecified) fallbackHeight else density.run { itemSize.toPx() })
        .coerceIn(0F, itemWidth)

    // The gap is limited to the width left over after the items, for example 1000 - 96*5 = 520 px.
    val itemSpacingFloat = with(density) { itemSpacing.toPx() }
        .coerceIn(0f, (constraints.maxWidth.toFloat() - itemWidth * ratingItemCount).coerceAtLeast(0f))
    // The Box is exactly as wide as the items plus the gaps between them, so the touch width used
    // later recomputes the same item width.
    val width = with(density) { itemWidth.toDp() * ratingItemCount + itemSpacingFloat.toDp() * (ratingItemCount - 1) }
    val height = with(density) { itemHeight.toDp() }

    // The item ranges are computed once on first composition; they are not recomputed when the
    // sizes change later.
    val itemPositionRanges = remember {
        ratingItemPositions(itemWidth, itemSpacingFloat, ratingItemCount)
    }

    // Out-of-range input is clamped, for example -1 becomes 0 and 7 becomes 5 when there are 5
    // items.
    val coercedRating = rating.coerceIn(0F, ratingItemCount.toFloat())

    val coroutineScope = rememberCoroutineScope()

    // The animation starts at 0, so on first show the items fill up from empty to the given
    // rating.
    val animatedRating = remember { Animatable(0F) }

    // The effect restarts whenever the clamped rating changes, animating to the new value.
    LaunchedEffect(coercedRating) {
        animatedRating.animateTo(targetValue = coercedRating)
    }

    // Plain local captured by the drag lambda; it holds the most recent drag rating so onDragEnd
    // can report it.
    var lastRating = coercedRating
    val gestureModifier = Modifier.then(
        Modifier.pointerInput(Unit) {
            // Only drags are detected, so a single tap without movement does not change the
            // rating.
            detectDragGestures(onDragEnd = { onRatingChangeFinished(lastRating) }) { change, _ ->

                val rating = getRatingFromTouchPosition(
                    x = change.position.x,
                    itemIntervals = itemPositionRanges,
                    ratingBarDimension = size.width.toFloat(),
                    space = itemSpacingFloat,
                    totalCount = ratingItemCount,
                )

                // The caller gets the whole-number rating on every drag step;
                // onRatingChangeFinished fires only once, when the drag ends.
                onRatingChanged(rating)
                lastRating = rating

                // Each step starts a new animateTo, and Animatable cancels the one still running,
                // so the drawing follows the finger.
                coroutineScope.launch {
                    animatedRating.animateTo(targetValue = rating)
                }
            }
        }
    )

    // When disabled, the bar is still drawn at full size but the drag handling is left out.
    Box(
        modifier = (if(!enabled) Modifier else gestureModifier)
            .width(width = width)
            .height(height = height)
            .drawBehind {
                // animatedRating is read in the draw phase, so each animation frame only redraws
                // and does not recompose.
                drawItem.invoke(this, animatedRating.value, itemSpacingFloat)
            }
    )
}

private fun getRatingFromTouchPosition(
    x: Float,
    itemIntervals: List<ClosedFloatingPointRange<Float>>,
    ratingBarDimension: Float,
    space: Float,
    totalCount: Int,
): Float {
    var itemRatingFound = false
    var itemRating = 0f

    // Recovers the item width from the bar width, for example (200 - 4*10) / 5 = 32 px.
    val itemWidth = (ratingBarDimension - (totalCount - 1) * space) / totalCount.toFloat()
    val widthPlusItemSpacing = itemWidth + space

    // Every range is checked and the last match wins; this matters when ranges share an edge, as
    // with zero spacing.
    itemIntervals.forEachIndexed { index, range ->
        if (x in range) {
            // Index plus the fraction inside the item, for example x = 50 in range 42..74 gives 1
            // + 8/32 = 1.25, which later rounds up to 2.
            val posInItem = index.toFloat() + ((x - range.start) / itemWidth)

            itemRating = posInItem
            itemRatingFound = true
        }
    }

    // For example x = 38 falls in the gap after item 0 and gives 1 + 38/42 = 1.9, truncated to 1;
    // x = 250 gives 6, capped at 5.
    if(!itemRatingFound) {
        // Outside every item: rate by the item slot the position falls into
        val posInItem = 1 + x / widthPlusItemSpacing
        itemRating = posInItem.toInt().coerceAtMost(totalCount).toFloat()
    }

    // The floor of 0.001 means a touch at the very left edge, or at a negative x, still rounds up
    // to 1, so dragging never produces 0.
    val coercedRating = itemRating.coerceAtLeast(0.001f)
    return kotlin.math.ceil(coercedRating).coerceIn(0f, totalCount.toFloat())
}

// Horizontal pixel range of each rating item, items laid out left to right with the given spacing
private fun ratingItemPositions(
    itemSize: Float,
    space: Float,
    totalCount: Int,
): List<ClosedFloatingPointRange<Float>> {
    // With 32 px items and 10 px space, the ranges are 0..32, 42..74, 84..116 and so on.
    val positions = ArrayList<ClosedFloatingPointRange<Float>>()
    for (index in 0 until totalCount) {
        val start = itemSize * index + index * space
        positions.add(start..start + itemSize)
    }
    return positions
}

/**
 * Chooses the dark or light review scheme from the system setting and applies it to the content.
 */
@Composable
fun  ReviewTheme(
    content: @Composable () -> Unit,
) {

    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) reviewDarkColorsScheme else reviewLightColorsScheme,
        content = content
    )
}
