/*
 * Registers the journey screens on a navigation graph, one extension per destination, each adding
 * an animated composable under its JourneyRoute path. Every screen shares the caller's
 * NavHostController, and all but the menu obtain their view model from Koin. The two detail
 * screens hand their input to the view model as Koin parameters: the available-journey detail
 * pulls a trail object from saved state, while the my-journey detail parses an id out of the
 * route.
 */
package journey.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument

import navigation.animatedComposable

import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey.components.AvailableJourneyScreen
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.components.AvailableJourneyDetailScreen
import br.com.velrerix.presentation.journey.screens.menu.components.JourneyMenuScreen
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.components.MyJourneyScreen
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.components.MyJourneyDetailScreen

import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.journeyMenu(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher
) {
    // Only the menu receives the back-press dispatcher; the other screens get just the controller.
    animatedComposable(
        route = JourneyRoute.JourneyMenu.route
    ) { JourneyMenuScreen(navHostController, onBackPressedDispatcher) }
}

fun NavGraphBuilder.availableJourney(navHostController: NavHostController) {
    animatedComposable(
        route = JourneyRoute.AvailableJourney.route
    ) {
        AvailableJourneyScreen(
            navHostController = navHostController,
            viewModel = koinViewModel<AvailableJourneyViewModel>()
        )
    }
}

fun NavGraphBuilder.availableJourneyDetail(navHostController: NavHostController) {
    animatedComposable(
        route = JourneyRoute.AvailableJourneyDetail.route
    ) {
        // The selected trail is read from the current back stack entry's saved state when the view model is created.
        val viewModel = koinViewModel<AvailableJourneyDetailViewModel>(
            parameters = remember(navHostController) {
                {
                    // The remembered lambda is kept across recompositions for the same controller,
                    // and Koin invokes it when it first builds the view model; if there is no
                    // entry or no trail under the key, the view model receives null.
                    parametersOf(
                        navHostController.currentBackStackEntry?.savedStateHandle
                            ?.get<AvailableJourneyTrail>(JourneyRoute.AvailableJourneyDetail.argName)
                    )
                }
            }
        )

        AvailableJourneyDetailScreen(navHostController, viewModel)
    }
}

fun NavGraphBuilder.myJourney(navHostController: NavHostController) {
    animatedComposable(
        route = JourneyRoute.MyJourney.route
    ) {
        MyJourneyScreen(navHostController, koinViewModel<MyJourneyViewModel>())
    }
}

fun NavGraphBuilder.myJourneyDetail(navHostController: NavHostController) {
    animatedComposable(
        route = JourneyRoute.MyJourneyDetail.route,
        arguments = listOf(navArgument(JourneyRoute.MyJourneyDetail.argName) {
            // The id travels as a nullable string and is converted to an Int when the screen is
            // composed.
            type = NavType.StringType
            nullable = true
        })
    ) {
        // For "my_journey_detail/42" this yields 42; a missing argument falls back to 0, and a
        // non-numeric value makes toInt throw NumberFormatException.
        val itemId = it.arguments?.getString(JourneyRoute.MyJourneyDetail.argName)?.toInt() ?: 0

        val viewModel = koinViewModel<MyJourneyDetailViewModel>(
            parameters = remember(itemId) { { parametersOf(itemId) } }
        )

        MyJourneyDetailScreen(navHostController, viewModel)
    }
}
