/*
 * Registers the kids-area screens as destinations on a Navigation Compose graph, one
 * NavGraphBuilder extension per screen, each wrapping its screen composable in animatedComposable
 * under a route taken from KidsDestinations. Inside each destination's content, koinViewModel
 * resolves that screen's view model, which ties it to the destination's back stack entry. The same
 * NavHostController is handed to every screen so screens can navigate. The detail and guardian
 * form destinations declare an optional string argument and turn it into an Int before the screen
 * sees it. The list destination also receives the OnBackPressedDispatcher. The routes exist only
 * once these functions are called inside a NavHost graph builder.
 */
package presentation.kids.navigation

import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInMainScreen
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterMainScreen
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutMainScreen
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationMainScreen
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailMainScreen
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.GuardianFormScreen
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansScreen
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeMainScreen
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewScreen
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.KidsQrCodeMainScreen
import br.com.velrerix.presentation.kids.screens.qr_code.KidsQrCodeViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationScreen
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import navigation.animatedComposable
import org.koin.androidx.compose.koinViewModel

/**
 * Takes no arguments: the route alone selects the QR code check-in screen.
 */
fun NavGraphBuilder.addCheckInQrCodeScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.CheckInQrCode.route) {
        KidsQrCodeMainScreen(viewModel = koinViewModel<KidsQrCodeViewModel>(), navController = navHostController)
    }
}

/**
 * This screen takes the controller under the name navHostController, not navController, so the
 * arguments are passed by name.
 */
fun NavGraphBuilder.addCheckInWithPrinterScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.CheckInWithPrinter.route) {
        CheckInWithPrinterMainScreen(navHostController = navHostController, viewModel = koinViewModel<CheckInWithPrinterViewModel>())
    }
}

fun NavGraphBuilder.addKidsCheckInScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.KidsCheckIn.route) {
        KidsCheckInMainScreen(viewModel = koinViewModel<KidsCheckInViewModel>(), navController = navHostController)
    }
}

fun NavGraphBuilder.addKidsCheckoutScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.KidsCheckout.route) {
        KidsCheckoutMainScreen(viewModel = koinViewModel<KidsCheckoutViewModel>(), navController = navHostController)
    }
}

/**
 * The argument is read back by the same argumentName it is declared under, so the two must stay in
 * step. When the argument is absent, kidId is null. A value such as "12" becomes 12. A non-numeric
 * string makes toInt throw NumberFormatException while the destination is composed.
 */
fun NavGraphBuilder.addKidsDetailScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsDestinations.KidsDetail.route,
        arguments = listOf(
            navArgument(KidsDestinations.KidsDetail.argumentName) { configureKidsIdArgument() },
        ),
    ) { navBackStackEntry ->
        KidsDetailMainScreen(
            navHostController = navHostController,
            viewModel = koinViewModel<KidsDetailViewModel>(),
            kidId = navBackStackEntry.arguments?.getString(KidsDestinations.KidsDetail.argumentName)?.toInt(),
        )
    }
}

/**
 * Navigation does not allow nullable for NavType.IntType, so the id is carried as a nullable
 * string and parsed at the destination.
 */
private fun NavArgumentBuilder.configureKidsIdArgument() {
    type = NavType.StringType
    nullable = true
}

/**
 * Same pattern as the detail destination. A missing argument gives a null guardianId. A value such
 * as "7" becomes 7, and a non-numeric value throws when parsed.
 */
fun NavGraphBuilder.addKidsGuardianFormScreen(navHostController: NavHostController) {
    animatedComposable(
        route = KidsDestinations.KidsGuardianForm.route,
        arguments = listOf(navArgument(KidsDestinations.KidsGuardianForm.argumentName) { configureGuardianIdArgument() }),
    ) { navBackStackEntry ->
        GuardianFormScreen(
            kidsGuardiansFormViewModel = koinViewModel<KidsGuardiansFormViewModel>(),
            navHostController = navHostController,
            guardianId = navBackStackEntry.arguments?.getString(KidsDestinations.KidsGuardianForm.argumentName)?.toInt(),
        )
    }
}

/**
 * Has the same settings as configureKidsIdArgument but is kept separate, so changing one
 * destination's argument does not change the other.
 */
private fun NavArgumentBuilder.configureGuardianIdArgument() {
    type = NavType.StringType
    nullable = true
}

fun NavGraphBuilder.addKidsGuardiansScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.KidsGuardians.route) {
        KidsGuardiansScreen(viewModel = koinViewModel<KidsGuardiansViewModel>(), navController = navHostController)
    }
}

/**
 * Only this destination also needs the OnBackPressedDispatcher, so the caller must supply it when
 * building the graph.
 */
fun NavGraphBuilder.addKidsListScreen(
    navHostController: NavHostController,
    onBackPressedDispatcher: OnBackPressedDispatcher,
) {
    animatedComposable(route = KidsDestinations.KidsList.route) {
        // The controller and dispatcher are passed by position, so they must stay in the order
        // KidsHomeMainScreen declares.
        KidsHomeMainScreen(navHostController, onBackPressedDispatcher, viewModel = koinViewModel<KidsHomeViewModel>())
    }
}

fun NavGraphBuilder.addKidsNewScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.KidsNew.route) {
        KidsNewScreen(viewModel = koinViewModel<KidsNewViewModel>(), navController = navHostController)
    }
}

/**
 * The route is KidsNewReservation, but the screen shown is CreateKidsReservationMainScreen with
 * its own view model. It is separate from the KidsReservation destination below.
 */
fun NavGraphBuilder.addKidsNewReservationScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.KidsNewReservation.route) {
        CreateKidsReservationMainScreen(viewModel = koinViewModel<CreateKidsReservationViewModel>(), navController = navHostController)
    }
}

fun NavGraphBuilder.addKidsReservationScreen(navHostController: NavHostController) {
    animatedComposable(route = KidsDestinations.KidsReservation.route) {
        KidsReservationScreen(viewModel = koinViewModel<KidsReservationViewModel>(), navController = navHostController)
    }
}
