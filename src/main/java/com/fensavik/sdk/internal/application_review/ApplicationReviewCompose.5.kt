package com.fensavik.sdk.internal.application_review

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun ApplicationReviewResultComposePreview() {
    val viewModel = viewModel<ApplicationReviewViewModel>()
    ReviewTheme { ApplicationReviewResultCompose(viewModel) }
}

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

    // Without this return, the width calculation below would divide by zero.
    if (itemCount == 0) return

    // Gaps fall only between items. For example, width 100, 5 items and space 5 give (100 - 20) /
    // 5 = 16.
    val itemWidth = (size.width - (itemCount - 1) * space) / itemCount
    // Items are never taller than they are wide, so a tall canvas does not stretch them.
    val itemHeight = size.height.coerceAtMost(itemWidth)

    // The rating is truncated, so 3.7 fills three items and no item is drawn partly filled.
    val filledCount: Int = rating.toInt()

    drawWithLayer {
        for (index in 0 until itemCount) {
            // For example, item 2 with width 16 and space 5 starts at 42.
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

private fun DrawScope.drawWithLayer(block: DrawScope.() -> Unit) {
    with(drawContext.canvas.nativeCanvas) {
        // Null bounds make the layer cover the whole canvas. Restoring to this checkpoint removes
        // the layer once block has drawn.
        val checkPoint = saveLayer(null, null)
        block()
        restoreToCount(checkPoint)
    }
}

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
    // Only the empty painter's intrinsic size is read, not the filled painter's.
    val intrinsicWidth = painterEmpty.intrinsicSize.width
    val intrinsicHeight = painterEmpty.intrinsicSize.height

    BoxWithConstraints(
        modifier = modifier.testTag("rate star test"),
        contentAlignment = Alignment.Center
    ) {
        ratingBarContent(
            itemSize,
            intrinsicWidth,
            itemCount,
            intrinsicHeight,
            rating,
            onRatingChange,
            onRatingChangeFinished,
            isEnabled,
            block,
            space,
            this
        )
    }
}
