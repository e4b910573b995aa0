/*
 * Wraps a journey list in a back-navigating scaffold whose body follows the load state: the data
 * goes to content inside a padded LazyColumn, an error shows a fixed message and a retry, and
 * every other state a centred spinner.
 */
package br.com.velrerix.presentation.journey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import buttons.ActionButton
import theme.AppTheme
import topbar.BackNavigationTopBar
import uistate.ChangeEmailState

/** A journey screen of a load: progress while it runs, the error with a retry, or the list [content] of its data. */
@Composable
fun <T> JourneyStateScreen(
    title: String,
    navHostController: NavHostController,
    state: ChangeEmailState<T>,
    onRetry: () -> Unit,
    content: LazyListScope.(T) -> Unit,
) {
    // The back icon calls navigateUp, so where back leads is up to the navigation graph.
    Scaffold(
        topBar = { BackNavigationTopBar(title = title, onBackIconClick = { navHostController.navigateUp() }) },
    ) { paddingValues ->
        Box(Modifier.padding(paddingValues).fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only Success hands data to content, so content never runs while loading or after an
            // error; Idle and Loading both show the spinner.
            when (state) {
                is ChangeEmailState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(AppTheme.dimension.x4),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.dimension.x4),
                ) { content(state.data) }

                is ChangeEmailState.Error -> Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(AppTheme.dimension.x4),
                ) {
                    // The error's own details are not shown; every failure gives the same text.
                    Text(stringResource(R.string.journey_load_error), color = AppTheme.colors.error)
                    // The screen changes only when the caller passes a new state after onRetry
                    // runs.
                    ActionButton(text = stringResource(R.string.journey_retry), onClick = onRetry)
                }

                else -> CircularProgressIndicator()
            }
        }
    }
}
