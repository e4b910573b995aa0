/*
 * Lists the member's started plans inside JourneyStateScreen, with load as its retry. Tapping a
 * plan opens its detail through a route built from the plan id, so nothing is passed through saved
 * state.
 */
package br.com.velrerix.presentation.journey.screens.my_journey.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.JourneyStateScreen
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.uids.widgets.card.TitledCard
import journey.navigation.JourneyRoute
import theme.AppTheme

@Composable
fun MyJourneyScreen(
    navHostController: NavHostController,
    viewModel: MyJourneyViewModel,
) {
    JourneyStateScreen(
        title = stringResource(R.string.journey_mine),
        navHostController = navHostController,
        state = viewModel.state.collectAsState().value,
        onRetry = viewModel::load,
    ) { plans ->
        if (plans.isEmpty()) item { Text(stringResource(R.string.journey_none_started)) }
        // For an empty list, the message item above is the only row, because this adds none.
        // Otherwise each plan gets a card showing its name and title.
        items(plans) { plan ->
            TitledCard(
                modifier = Modifier.clickable { navHostController.navigate(JourneyRoute.MyJourneyDetail.route(plan.id)) },
                title = plan.name,
            ) {
                Text(text = plan.title, color = AppTheme.colorScheme.contentShape, style = AppTheme.typography.body.medium)
            }
        }
    }
}
