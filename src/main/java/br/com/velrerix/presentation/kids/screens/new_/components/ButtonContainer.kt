/*
 * Draws the form's Back and Next/Save button row and turns clicks into pager moves chosen by the
 * view model. The view model picks the target page at click time, and only the scroll itself runs
 * in the passed-in scope. A null target leaves the pager where it is. The caller drives the Back
 * button's fade and vertical slide, animated over 300 ms.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ButtonContainer(
    modifier: Modifier = Modifier,
    viewModel: KidsNewViewModel,
    currentTab: Int,
    buttonContainerAlpha: Float,
    buttonContainerOffsetY: Dp,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
) {
    // When the caller changes alpha or offset, the Back button animates over 300 ms instead of
    // jumping.
    val buttonAnimatedContainerAlpha by animateFloatAsState(
        targetValue = buttonContainerAlpha,
        animationSpec = tween(durationMillis = 300),
    )

    val buttonAnimatedContainerOffsetY by animateDpAsState(
        targetValue = buttonContainerOffsetY,
        animationSpec = tween(durationMillis = 300),
    )

    // Only tab 1 shows Save. Tab 0 and any other value show Next.
    val nextOrSave = when (currentTab) {
        1 -> stringResource(R.string.label_save)
        else -> stringResource(R.string.label_next)
    }

    val back = stringResource(R.string.label_back)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Only the Back button gets the animated offset and alpha. The right button stays in place
        // and fully visible.
        Button(
            onClick = { scrollToGoal(viewModel, coroutineScope, pagerState) },
            modifier = Modifier
                .offset(y = buttonAnimatedContainerOffsetY)
                .alpha(buttonAnimatedContainerAlpha)
                .width(96.dp),
        ) {
            androidx.compose.material.Text(
                text = back,
            )
        }

        Button(
            modifier = Modifier.width(104.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors
                    .secondary
            ),
            onClick = {
                onNavigationClick(
                    currentTab = currentTab,
                    viewModel = viewModel,
                    coroutineScope = coroutineScope,
                    pagerState = pagerState,
                )
            },
        ) {
            androidx.compose.material.Text(text = nextOrSave)
        }
    }
}

private fun scrollToGoal(
    viewModel: KidsNewViewModel,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
) {
    // previousPage runs on the click, outside the coroutine, so the view model settles the target
    // before any scrolling starts.
    val goal = viewModel.previousPage()

    coroutineScope.launch {
        // With a null goal the launched coroutine finishes without moving the pager.
        goal?.let {
            pagerState.animateScrollToPage(it)
        }
    }
}

// Tab 0 advances to the next page, tab 1 saves the form.
private fun onNavigationClick(
    currentTab: Int,
    viewModel: KidsNewViewModel,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
) {
    // Any tab other than 0 or 1 does nothing on click, even though the label reads Next.
    when (currentTab) {
        0 -> {
            // When canGoToNextPage returns false, nextPage is never called and no coroutine is
            // launched.
            if (viewModel.canGoToNextPage()) {
                val goal = viewModel.nextPage()

                coroutineScope.launch {
                    goal?.let {
                        pagerState.animateScrollToPage(it)
                    }
                }
            }
        }

        1 -> {
            // Saving happens straight from the click, not in the coroutine scope, and the pager
            // does not move.
            if (viewModel.canSave()) {
                viewModel.save()
            }
        }
    }
}
