/*
 * Shows a start list of feature entries and hosts the navigation graph for every feature that
 * opens as a route. Tapping an entry runs its open lambda with the current Context and the
 * NavHostController. Most entries navigate by route, while the pro home and account migration
 * entries start their own activities. MainActivity builds the graph in setContent and registers
 * each route's screen, with EntryList as the start destination. Screens get their view models from
 * Koin through koinViewModel, which relies on App having started Koin.
 */
package br.com.velrerix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsMainScreen
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryHomeScreen
import org.koin.androidx.compose.koinViewModel
import journey.navigation.JourneyRoute
import journey.navigation.availableJourney
import journey.navigation.availableJourneyDetail
import journey.navigation.journeyMenu
import journey.navigation.myJourney
import journey.navigation.myJourneyDetail
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.profile.confirm_profile.CONFIRM_PROFILE_ROUTE
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileScreen
import br.com.velrerix.presentation.settings.change_email.CHANGE_EMAIL_ROUTE
import br.com.velrerix.presentation.settings.change_email.ChangeEmailScreen
import br.com.velrerix.presentation.user.migrate_account.MigrateFacebookAccountActivity
import androidx.navigation.navArgument
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationScreen
import br.com.velrerix.presentation.cell.screens.my_cell.components.MyCellScreen
import org.koin.core.parameter.parametersOf
import presentation.kids.navigation.KidsDestinations
import presentation.kids.navigation.addCheckInQrCodeScreen
import presentation.kids.navigation.addCheckInWithPrinterScreen
import presentation.kids.navigation.addKidsCheckInScreen
import presentation.kids.navigation.addKidsCheckoutScreen
import presentation.kids.navigation.addKidsDetailScreen
import presentation.kids.navigation.addKidsGuardianFormScreen
import presentation.kids.navigation.addKidsGuardiansScreen
import presentation.kids.navigation.addKidsListScreen
import presentation.kids.navigation.addKidsNewReservationScreen
import presentation.kids.navigation.addKidsNewScreen
import presentation.kids.navigation.addKidsReservationScreen
import theme.AppTheme

/** An entry of the start list: its label and what a tap on it opens (a route or an activity). */
class Entry(@StringRes val label: Int, val open: (Context, NavHostController) -> Unit)

/** The features' entries, in the order the start list shows them. */
val entries: List<Entry> = listOf(
    Entry(ResourceStrings.small_groups_title_toolbar) { _, nav -> nav.navigate("small_groups") },
    Entry(ResourceStrings.feeling_notification_title) { _, nav -> nav.navigate("feeling_history") },
    Entry(R.string.journey) { _, nav -> nav.navigate(JourneyRoute.JourneyMenu.route) },
    Entry(ResourceStrings.home_pro_entry) { ctx, _ -> ctx.startActivity(Intent(ctx, HomeProActivity::class.java)) },
    Entry(ResourceStrings.confirm_profile_title) { _, nav -> nav.navigate(CONFIRM_PROFILE_ROUTE) },
    Entry(ResourceStrings.change_email_title) { _, nav -> nav.navigate(CHANGE_EMAIL_ROUTE) },
    Entry(ResourceStrings.change_account_title) { ctx, _ -> ctx.startActivity(Intent(ctx, MigrateFacebookAccountActivity::class.java)) },
    Entry(ResourceStrings.my_cell_entry) { _, nav -> nav.navigate("my_cell") },
    Entry(ResourceStrings.kids_entry) { _, nav -> KidsDestinations.KidsList.open(nav) },
)

/**
 * The start destination of the graph and the route that EntryList is registered under.
 */
const val ENTRIES_ROUTE = "entries"

class MainActivity : ComponentActivity() {
    /**
     * Set during the first composition of setContent. Reading it before then throws, because it is
     * lateinit.
     */
    lateinit var navHostController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // rememberNavController returns the same controller on every recomposition, so
                // this field keeps pointing at one controller.
                navHostController = rememberNavController()
                // Every route string used in entries must be registered in this block. Navigating
                // to a route the graph lacks throws.
                NavHost(navController = navHostController, startDestination = ENTRIES_ROUTE) {
                    composable(ENTRIES_ROUTE) { EntryList(navHostController) }
                    composable("small_groups") { SmallGroupsMainScreen(onBackPressedDispatcher = onBackPressedDispatcher) }
                    // this@MainActivity passes the activity itself, not the NavHost builder scope
                    // that 'this' would refer to here.
                    composable("feeling_history") { FeelingHistoryHomeScreen(onBackPressedDispatcher, this@MainActivity, koinViewModel()) }
                    // Journey routes come from graph extension functions. Only the menu gets the
                    // back dispatcher; the others get just the controller.
                    journeyMenu(navHostController, onBackPressedDispatcher)
                    availableJourney(navHostController)
                    availableJourneyDetail(navHostController)
                    myJourney(navHostController)
                    myJourneyDetail(navHostController)
                    composable(CONFIRM_PROFILE_ROUTE) { ConfirmProfileScreen() }
                    composable(CHANGE_EMAIL_ROUTE) { ChangeEmailScreen() }
                    composable("my_cell") { MyCellScreen(onBackPressedDispatcher, navHostController, koinViewModel()) }
                    // The id path segment is typed as a Long, so the argument is parsed as a
                    // number before the screen reads it.
                    composable("cell_indication/{id}", listOf(navArgument("id") { type = NavType.LongType })) {
                        // The id is read once and used twice: as the Koin parameter that
                        // cellModule passes as the view model's first constructor argument, and
                        // directly as a screen argument.
                        val cellId = it.arguments!!.getLong("id")
                        CellIndicationScreen(navHostController, koinViewModel { parametersOf(cellId) }, cellId)
                    }
                    // Kids routes are added by extension functions. Only the list screen receives
                    // the back dispatcher.
                    addKidsListScreen(navHostController, onBackPressedDispatcher)
                    addKidsDetailScreen(navHostController)
                    addKidsGuardiansScreen(navHostController)
                    addKidsGuardianFormScreen(navHostController)
                    addKidsNewScreen(navHostController)
                    addKidsReservationScreen(navHostController)
                    addKidsNewReservationScreen(navHostController)
                    addKidsCheckInScreen(navHostController)
                    addCheckInQrCodeScreen(navHostController)
                    addCheckInWithPrinterScreen(navHostController)
                    addKidsCheckoutScreen(navHostController)
                }
            }
        }
    }
}

@Composable
fun EntryList(navHostController: NavHostController) {
    // Read during composition because entry.open runs later inside a click callback, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Text(stringResource(ResourceStrings.app_name), Modifier.padding(16.dp), style = AppTheme.typography.title.large)
        entries.forEach { entry ->
            Text(
                stringResource(entry.label),
                Modifier.fillMaxWidth().clickable { entry.open(context, navHostController) }.padding(16.dp),
                style = AppTheme.typography.body.large,
            )
            // A divider also follows the last entry.
            HorizontalDivider()
        }
    }
}
