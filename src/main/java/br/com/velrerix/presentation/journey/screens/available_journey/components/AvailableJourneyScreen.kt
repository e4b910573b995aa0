/*
 * Lists the available journey trails inside JourneyStateScreen, which gets the view model's state
 * and its retry and passes the loaded data to the item lambda. Each trail becomes a card showing
 * its name and title. Tapping a card opens the available-trail detail route and stores the trail
 * in that route's saved state.
 */
package br.com.velrerix.presentation.journey.screens.available_journey.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.JourneyStateScreen
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.uids.widgets.card.TitledCard
import journey.navigation.JourneyRoute
import theme.AppTheme

@Composable
fun AvailableJourneyScreen(
    navHostController: NavHostController,
    viewModel: AvailableJourneyViewModel,
) {
    JourneyStateScreen(
        title = stringResource(R.string.journey_available),
        navHostController = navHostController,
        state = viewModel.state.collectAsState().value,
        onRetry = viewModel::retry,
    ) { trails ->
        items((trails as List<*>).filterIsInstance<AvailableJourneyTrail>()) { trail ->
            TitledCard(
                modifier = Modifier.clickable {
                    // The detail's view model reads the trail from its own entry's saved state.
                    navHostController.navigate(JourneyRoute.AvailableJourneyDetail.route)
                    // This runs after navigate, when the current entry is already the detail one.
                    // If it ran before navigate, the trail would land on this list's entry
                    // instead.
                    navHostController.currentBackStackEntry?.savedStateHandle
                        ?.set(JourneyRoute.AvailableJourneyDetail.argName, trail)
                },
                title = trail.name,
            ) {
                Text(text = trail.title, color = AppTheme.colorScheme.contentShape, style = AppTheme.typography.body.medium)
            }
        }
    }
}
