package com.fensavik.sdk.internal.application_review

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import java.util.ArrayList
import kotlinx.coroutines.launch

private val reviewLightColorsScheme = lightColorScheme()

private val reviewDarkColorsScheme = darkColorScheme()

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

    val density = LocalDensity.current
    val maxWidth = constraints.maxWidth
    val maxHeight = constraints.maxHeight

    val itemWidth = if(constraints.hasBoundedWidth) {
        // Caps each item at an equal share of the bounded width, e.g. 1000px over 5 items gives
        // 200px.
        with(density) { if (itemSize == Dp.Unspecified) fallbackWidth else itemSize.toPx() }
            .coerceIn(0F, (maxWidth / ratingItemCount).toFloat())
    } else {
        if (itemSize == Dp.Unspecified) fallbackWidth else density.run { itemSize.toPx() }
    }

    val itemHeight = (if(constraints.hasBoundedHeight) {
        (if (itemSize == Dp.Unspecified) fallbackHeight else density.run { itemSize.toPx() })
            .coerceAtMost(maxHeight.toFloat())
    } else if(itemSize == Dp.Unspecified) fallbackHeight else density.run { itemSize.toPx() })
        .coerceIn(0F, itemWidth)

    // Spacing is capped at the width left after the items and is never negative.
    val itemSpacingFloat = with(density) { itemSpacing.toPx() }
        .coerceIn(0f, (constraints.maxWidth.toFloat() - itemWidth * ratingItemCount).coerceAtLeast(0f))
    val width = with(density) { itemWidth.toDp() * ratingItemCount + itemSpacingFloat.toDp() * (ratingItemCount - 1) }
    val height = with(density) { itemHeight.toDp() }

    // Computed on first composition only, from the sizes measured then.
    val itemPositionRanges = remember {
        ratingItemPositions(itemWidth, itemSpacingFloat, ratingItemCount)
    }

    val coercedRating = rating.coerceIn(0F, ratingItemCount.toFloat())

    val coroutineScope = rememberCoroutineScope()

    val animatedRating = remember { Animatable(0F) }

    // Animatable starts at 0, so the first shown rating animates up from zero.
    LaunchedEffect(coercedRating) {
        animatedRating.animateTo(targetValue = coercedRating)
    }

    val gestureModifier = Modifier.then(
        Modifier.pointerInput(Unit) {
            detectDragGestures { change, _ ->

                val rating = getRatingFromTouchPosition(
                    x = change.position.x,
                    itemIntervals = itemPositionRanges,
                    ratingBarDimension = size.width.toFloat(),
                    space = itemSpacingFloat,
                    totalCount = ratingItemCount,
                )

                onRatingChanged(rating)

                coroutineScope.launch {
                    animatedRating.animateTo(targetValue = rating)
                }.invokeOnCompletion {
                    onRatingChangeFinished(rating)
                }
            }
        }
    )

    Box(
        modifier = (if(!enabled) Modifier else gestureModifier)
            .width(width = width)
            .height(height = height)
            .drawBehind {
                // Draws from the animated value, so items follow the animation rather than jumping
                // to the new rating.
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

    // Recovers the item width from the measured bar width, which is built from n items and n - 1
    // gaps.
    val itemWidth = (ratingBarDimension - (totalCount - 1) * space) / totalCount.toFloat()
    val widthPlusItemSpacing = itemWidth + space

    itemIntervals.forEachIndexed { index, range ->
        if (x in range) {
            // Item index plus the fraction across that item. When ranges touch, the later item
            // wins at the shared edge.
            val posInItem = index.toFloat() + ((x - range.start) / itemWidth)

            itemRating = posInItem
            itemRatingFound = true
        }
    }

    if(!itemRatingFound) {
        // Outside every item: rate by the item slot the position falls into
        val posInItem = 1 + x / widthPlusItemSpacing
        itemRating = posInItem.toInt().coerceAtMost(totalCount).toFloat()
    }

    // Floor at a tiny positive value so a touch at the very start still ceils to 1 and never
    // yields 0. Ceil makes any partial item count as a whole star, e.g. 1.5 becomes 2.
    val coercedRating = itemRating.coerceAtLeast(0.001f)
    val finalRating = kotlin.math.ceil(coercedRating).toFloat().coerceIn(0f, totalCount.toFloat())

    return finalRating
}

// Horizontal pixel range of each rating item, items laid out left to right with the given spacing
private fun ratingItemPositions(
    itemSize: Float,
    space: Float,
    totalCount: Int,
): List<ClosedFloatingPointRange<Float>> {
    val positions = ArrayList<ClosedFloatingPointRange<Float>>()
    for (index in 0 until totalCount) {
        val start = itemSize * index + index * space
        positions.add(start..start + itemSize)
    }
    return positions
}

@Composable
fun  ReviewTheme(
    content: @Composable () -> Unit,
) {

    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) reviewDarkColorsScheme else reviewLightColorsScheme,
        content = content
    )
}
