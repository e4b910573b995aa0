/*
 * Shows the details of an available journey trail from the view model and lets the user start its
 * plan. The trail held by the view model feeds both the top bar title and the detail card. The
 * button calls startPlan, and its outcome comes back through journeyStartState rather than as a
 * return value. A LaunchedEffect keyed on that state updates a local loading flag. On success, it
 * also rewrites the back stack and opens the started plan's detail screen.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.uids.widgets.card.TitledCard
import buttons.ActionButton
import dialogs.LoadingDialog
import navigationutils.clearBackStackBetween
import journey.navigation.JourneyRoute
import theme.AppTheme
import topbar.BackNavigationTopBar
import uistate.ChangeEmailState as EffectsState
import java.util.Locale

@Composable
fun AvailableJourneyDetailScreen(
    navHostController: NavHostController,
    viewModel: AvailableJourneyDetailViewModel,
) {
    // The trail can be null, so every read below falls back to empty text or zero lessons, and the
    // screen still renders before any data arrives.
    val availableJourneyTrail = viewModel.availableJourneyTrail
    // Only the effect below writes this flag. remember keeps it across recompositions but does not
    // restore it after the composable leaves composition.
    var showLoadingDialog by remember { mutableStateOf(false) }
    // collectAsState triggers recomposition for each new emission. Reading .value here gives the
    // effect a plain value to key on.
    val startJourneyTrailPlanState = viewModel.journeyStartState.collectAsState().value

    Scaffold(
        topBar = {
            BackNavigationTopBar(
                title = availableJourneyTrail?.name.orEmpty(),
                onBackIconClick = { navHostController.navigateUp() },
            )
        },
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .padding(
                        start = AppTheme.dimension.x4,
                        end = AppTheme.dimension.x4,
                        bottom = AppTheme.dimension.x4,
                    ).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            LoadingDialog(
                visible = showLoadingDialog,
                title = stringResource(R.string.loading),
            )

            AvailableJourneyDetailItem(
                trailTitle = availableJourneyTrail?.title.orEmpty(),
                totalLessons = availableJourneyTrail?.totalLessons ?: 0,
                description = availableJourneyTrail?.description.orEmpty(),
            )

            Spacer(modifier = Modifier.weight(1f))

            // The method reference returns nothing to the screen. Any loading, success or error
            // reaches this screen only through journeyStartState.
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.start_plan),
                onClick = viewModel::startPlan,
            )

            // The effect restarts only when the collected state changes. A recomposition that
            // leaves the state unchanged will not navigate again or toggle the dialog again.
            LaunchedEffect(startJourneyTrailPlanState) {
                startJourneyTrailPlanState.let { state ->
                    when (state) {
                        is EffectsState.Idle -> {
                            // Do nothing
                        }

                        is EffectsState.Loading -> showLoadingDialog = true

                        is EffectsState.Success -> {
                            showLoadingDialog = false
                            // The back stack is adjusted before navigating, so the new destination
                            // is pushed onto the already cleared stack rather than the other way
                            // round.
                            navHostController.clearBackStackBetween(
                                JourneyRoute.JourneyMenu.route,
                                JourneyRoute.AvailableJourneyDetail.route,
                            )
                            // The route is built from the id in the success payload, meaning the
                            // plan that was just started, not the trail shown here.
                            navHostController.navigate(
                                route = JourneyRoute.MyJourneyDetail.route(state.data.id),
                            )
                        }

                        is EffectsState.Error -> showLoadingDialog = false
                    }
                }
            }
        }
    }
}

/**
 * Card body with the trail title, a lesson count line and the description.
 */
@Composable
private fun AvailableJourneyDetailItem(
    modifier: Modifier = Modifier,
    trailTitle: String,
    totalLessons: Int,
    description: String,
) {
    TitledCard(
        modifier = modifier,
        title = trailTitle,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimension.x4),
        ) {
            // The plural form is chosen from totalLessons, so a count of 1 and a count of 5 can
            // pick different words depending on the locale's plural rules. Upper-casing with
            // Locale.ROOT keeps the casing rules the same in every locale. For example, 3 becomes
            // "3 " followed by the upper-cased plural word.
            val stagesText = pluralStringResource(R.plurals.journey_stages, totalLessons).uppercase(Locale.ROOT)
            Text(
                text = "$totalLessons $stagesText",
                color = AppTheme.colorScheme.contentSecondary,
                style = AppTheme.typography.label.medium,
            )

            Text(
                text = description,
                color = AppTheme.colorScheme.contentShape,
                style = AppTheme.typography.body.medium,
            )
        }
    }
}
