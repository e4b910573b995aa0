/*
 * Lets the user pick kids to check in and choose a classroom for each, then passes the result on.
 * The kid list is read once from the current back-stack entry's saved state. The classroom options
 * and the printer flag come from KidsCheckInViewModel. The picks live in the view model's picked
 * map, a state map whose changes recompose the rows. Confirming builds a PrinterUI with checkIn
 * and goes to the printer route or the QR code route, depending on the options' printer flag.
 */
package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterComposables
import br.com.velrerix.presentation.kids.screens.home.KidUIModel
import button.AppButton
import components.CheckoutInfo
import dialogs.ErrorIconComposable
import kids.reservation.ConnectClassComponent
import loading.LoadingIndicator
import navigation.KidsDestination
import navigation.KidsRoute
import presentation.kids.navigation.KidsDestinations
import toolbar.AppTopBar
import uistate.ChangeEmailState

/** The kids handed on by the menu: each one picked goes with the classroom chosen for it to the QR code, or to the printer. */
@Composable
fun KidsCheckInMainScreen(viewModel: KidsCheckInViewModel, navController: NavHostController) {
    // Read inside remember, so only at the first composition. If there is no entry or no value
    // under that key, the list is empty and only the header shows.
    val kids = remember {
        navController.currentBackStackEntry?.savedStateHandle?.get<ArrayList<KidUIModel>>(KidsDestination.CheckIn.argumentKey).orEmpty()
    }
    val optionsState by viewModel.optionsState.collectAsState()

    Scaffold(topBar = { AppTopBar(title = stringResource(R.string.check_in_label), onBackPressed = { navController.popBackStack() }) }) { paddingValues ->
        val options = (optionsState as? ChangeEmailState.Success)?.data
        // Options stay null until the state is Success, so both loading and failure end here, and
        // the list and confirm button are skipped. The error view shows only on Error, and its
        // button reloads the options.
        if (options == null) {
            LoadingIndicator()
            ErrorIconComposable(
                title = stringResource(R.string.error_loading_label),
                icon = CheckInWithPrinterComposables.errorIconComposable,
                isVisible = optionsState is ChangeEmailState.Error,
                onButtonClick = { viewModel.loadOptions() },
                buttonText = stringResource(R.string.label_try_again)
            )
            return@Scaffold
        }
        Column(Modifier.padding(paddingValues).fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    CheckoutInfo(
                        titleIcon = R.drawable.ic_checkin,
                        iconSize = 24.dp,
                        title = stringResource(R.string.check_in_label),
                        subtitle = stringResource(R.string.kids_check_in_subtitle)
                    )
                }
                items(kids) { kid ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Checking adds the kid with a null classroom; unchecking removes it
                        // together with any chosen classroom. So a kid's id is in picked exactly
                        // while its box is checked.
                        Checkbox(
                            checked = kid.id in viewModel.picked,
                            onCheckedChange = { if (it) viewModel.picked[kid.id] = null else viewModel.picked.remove(kid.id) }
                        )
                        Text(kid.name)
                    }
                    if (kid.id in viewModel.picked) {
                        // Only classrooms reserved for this kid are offered. A kid with none gets
                        // an empty choice, so it can never receive a classroom while it stays
                        // picked.
                        val classrooms = options.classrooms[kid.id].orEmpty()
                        // The chosen title is matched back to the first classroom with that title,
                        // so two classrooms sharing a title both resolve to the first one.
                        ConnectClassComponent(
                            selectedClassroom = viewModel.picked[kid.id]?.title.orEmpty(),
                            onValueChange = { title -> viewModel.picked[kid.id] = classrooms.first { it.title == title } },
                            classrooms = classrooms
                        )
                    }
                }
            }
            // Enabled only when at least one kid is picked and every picked kid has a classroom.
            // For example, if kids 1 and 2 are picked but only kid 1 has a classroom, the button
            // stays off.
            AppButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.kids_check_in_confirm_label),
                enabled = viewModel.picked.isNotEmpty() && null !in viewModel.picked.values
            ) {
                // checkIn walks the kids in list order, skips unpicked ones, and pairs each kid's
                // resource uri with its classroom's.
                val checkIn = viewModel.checkIn(kids)
                if (options.withPrinter) KidsRoute.PrinterCheckIn.navigate(navController, checkIn)
                else KidsDestinations.CheckInQrCode.navigate(navController, checkIn)
            }
        }
    }
}
