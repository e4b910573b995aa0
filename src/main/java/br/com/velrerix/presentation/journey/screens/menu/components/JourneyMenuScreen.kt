/*
 * Shows the journey menu: a top bar whose back icon goes through the activity's back dispatcher,
 * and two cards that lead to the available journeys and to the member's own journeys. Each card
 * navigates to its route on the shared NavHostController, which pushes the new screen above the
 * menu on the back stack.
 */
package br.com.velrerix.presentation.journey.screens.menu.components

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.uids.widgets.card.TitledCard
import journey.navigation.JourneyRoute
import theme.AppTheme
import topbar.BackNavigationTopBar

@Composable
fun JourneyMenuScreen(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher,
) {
    // Back goes through onBackPressedDispatcher rather than popping the NavHostController, so any
    // back callback the activity has registered handles the icon tap just as it would the system
    // back button.
    Scaffold(
        topBar = {
            BackNavigationTopBar(
                title = stringResource(R.string.journey),
                onBackIconClick = { onBackPressedDispatcher.onBackPressed() },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues).padding(AppTheme.dimension.x4),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimension.x4),
        ) {
            JourneyMenuItem(
                title = stringResource(R.string.journey_available),
                description = stringResource(R.string.journey_available_description),
                onClick = { navHostController.navigate(JourneyRoute.AvailableJourney.route) },
            )
            JourneyMenuItem(
                title = stringResource(R.string.journey_mine),
                description = stringResource(R.string.journey_mine_description),
                onClick = { navHostController.navigate(JourneyRoute.MyJourney.route) },
            )
        }
    }
}

@Composable
private fun JourneyMenuItem(title: String, description: String, onClick: () -> Unit) {
    // The whole card is the click target, and the description is drawn in the content colour below
    // the title.
    TitledCard(modifier = Modifier.clickable(onClick = onClick), title = title) {
        Text(text = description, color = AppTheme.colorScheme.contentShape, style = AppTheme.typography.body.medium)
    }
}
