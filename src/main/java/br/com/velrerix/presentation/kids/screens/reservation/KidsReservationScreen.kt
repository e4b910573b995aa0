/*
 * Lists the kids' reservations and loads more as the list scrolls. The first page is requested on
 * entry. While fewer reservations are shown than totalCount, a trailing item requests the next
 * page at offset = current size when it is composed. Checkboxes keep the selected ids in a local
 * list. Cancel sends them to deleteReservation, and deleteState drives a loading dialog, a toast
 * on error, and clearing the selection on success.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.ReservationPage
import button.AppButton
import button.SecondaryButton
import dialogs.LoadingDialog
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kids.reservation.ReservationCard
import loading.LoadingIndicator
import presentation.kids.navigation.KidsDestinations
import state.ChangeEmailState
import toolbar.AppTopBar

/** The kids' reservations, page by page as the list scrolls: the ones selected can be cancelled, and a new one made. */
@Composable
fun KidsReservationScreen(viewModel: KidsReservationViewModel, navController: NavHostController) {
    val listState by viewModel.listState.collectAsState()
    val deleteState by viewModel.deleteState.collectAsState()
    // Reading the State's value during composition makes the list recompose when the view model
    // replaces it.
    val reservations = viewModel.reservationList.value.reservations
    // Holds reservation ids, not positions, so a selection survives new pages being added.
    val selected = remember { mutableStateListOf<Int>() }
    val context = LocalContext.current
    LaunchedEffect(Unit) { viewModel.loadFirstPage() }
    // Keyed on deleteState, so it runs again each time the delete state changes.
    LaunchedEffect(deleteState) {
        (deleteState as? ChangeEmailState.Error)?.let { Toast.makeText(context, it.message, Toast.LENGTH_LONG).show() }
        if (deleteState is ChangeEmailState.Success) selected.clear()
    }
    // 0 unless the list state is Success with a ReservationPage, so no further page is requested
    // while loading or after an error.
    val totalCount = ((listState as? ChangeEmailState.Success)?.data as? ReservationPage)?.totalCount ?: 0

    Scaffold(topBar = { AppTopBar(stringResource(R.string.kids_reservation_toolbar_title), { navController.popBackStack() }) }) { padding ->
        Column(Modifier.padding(padding)) {
            if (listState is ChangeEmailState.Error) Text(stringResource(R.string.error_loading_label), Modifier.padding(16.dp))
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keyed by id, so a checkbox stays with its reservation as pages are added.
                items(reservations, key = { it.id }) { reservation ->
                    ReservationCard(
                        title = reservation.kid.fullName.take(1),
                        subtitle = reservation.kid.fullName,
                        header = {
                            Checkbox(reservation.id in selected, { if (it) selected += reservation.id else selected -= reservation.id })
                        },
                        classroomTag = reservation.classroom.title + " · " +
                            LocalDateTime.parse(reservation.classroom.startDate).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")),
                    )
                }
                if (listState is ChangeEmailState.Loading) item { LoadingIndicator() }
                if (reservations.size < totalCount) {
                    // Keyed on the size, so each size triggers one request. For example, with 20
                    // of 45 shown it asks for offset 20, then offset 40 once 40 are shown.
                    item { LaunchedEffect(reservations.size) { viewModel.loadKidsReservationList(offset = reservations.size) } }
                }
            }
            SecondaryButton(Modifier.fillMaxWidth().padding(horizontal = 16.dp), stringResource(R.string.kids_reservation_cancel_label)) {
                // An empty selection does nothing; toList hands over a snapshot of the ids.
                if (selected.isNotEmpty()) viewModel.deleteReservation(selected.toList())
            }
            AppButton(Modifier.fillMaxWidth().padding(16.dp), stringResource(R.string.kid_new_reservation_toolbar_title)) {
                KidsDestinations.KidsNewReservation.open(navController)
            }
        }
    }
    // Drawn outside the Scaffold, so it covers the whole screen while a cancel is loading.
    LoadingDialog(deleteState is ChangeEmailState.Loading, stringResource(R.string.kids_reservation_cancelling_text))
}
