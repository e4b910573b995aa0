/*
 * Shows one started plan: the screen title is the plan's name, and the body is a card with the
 * lesson count and the numbered lessons. State comes from MyJourneyDetailViewModel, with load as
 * the retry.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.pluralStringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.JourneyStateScreen
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import br.com.velrerix.uids.widgets.card.TitledCard
import theme.AppTheme
import uistate.ChangeEmailState

@Composable
fun MyJourneyDetailScreen(
    navHostController: NavHostController,
    viewModel: MyJourneyDetailViewModel,
) {
    val state = viewModel.state.collectAsState().value
    // Until the state is Success, the title is empty because there is no plan name to show yet.
    JourneyStateScreen(
        title = (state as? ChangeEmailState.Success)?.data?.name.orEmpty(),
        navHostController = navHostController,
        state = state,
        onRetry = viewModel::load,
    ) { plan ->
        item {
            // The count line joins the number with the journey_stages plural chosen for that
            // number, so 1 lesson and 3 lessons can read in different grammatical forms.
            TitledCard(title = plan.title) {
                Text(
                    text = "${plan.lessons.size} ${pluralStringResource(R.plurals.journey_stages, plan.lessons.size)}",
                    color = AppTheme.colorScheme.contentSecondary,
                    style = AppTheme.typography.label.medium,
                )
                // Lessons are numbered from 1, so the lesson at index 0 shows as "1. " followed by
                // its text.
                plan.lessons.forEachIndexed { index, lesson ->
                    Text(text = "${index + 1}. $lesson", color = AppTheme.colorScheme.contentShape, style = AppTheme.typography.body.medium)
                }
            }
        }
    }
}
