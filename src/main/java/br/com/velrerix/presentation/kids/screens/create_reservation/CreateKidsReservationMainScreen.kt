/*
 * Builds the kids reservation screen from helpers that return composable or effect lambdas instead
 * of drawing directly. The main composable keeps the visibility flags, submit label and search
 * query in remembered state, and collects the view model's reservation, search and ui states. It
 * passes all of these, with a setter for each flag, into ScreenContent. reservationEffect and
 * navigationEffect turn a state into flag changes: while Loading they set the label and report
 * true through onReservationCompleted. On Success they raise a flag through
 * onKidSelectionDismissed or onPickerDismissed, and on Error they raise the error flag. All three
 * sheet helpers end in StatusBottomSheet.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.ReservationAvailability
import button.AppButton
import compose.runComposable
import kids.reservation.ConnectClassComponent
import kids.reservation.ReservationCard
import kotlinx.coroutines.CoroutineScope
import reservation.KidsReservationUiState
import state.ChangeEmailState

/** Reserves classrooms for the kids: ToolbarContent and ScreenContent draw it. */
@Composable
fun CreateKidsReservationMainScreen(viewModel: CreateKidsReservationViewModel, navController: NavHostController) {
    // These flags survive recomposition through remember, but they are lost when the activity is
    // recreated.
    var isSearchErrorVisible by remember { mutableStateOf(false) }
    var isKidSelectionVisible by remember { mutableStateOf(false) }
    var isPickerVisible by remember { mutableStateOf(false) }
    var isReservationErrorVisible by remember { mutableStateOf(false) }
    // Set through onReservationCompleted, which both effects call with whether their state is
    // Loading.
    var isSubmitting by remember { mutableStateOf(false) }
    // Holds the text shown while submitting. The effects set it to the reserving or the searching
    // text, and it keeps its last value afterwards.
    val submitLabelState = remember { mutableStateOf("") }
    // Null until the user types. The field and the search both treat null as empty text.
    val searchQueryState = remember { mutableStateOf<String?>(null) }
    val reservationState by viewModel.reservationState.collectAsState()
    val searchState by viewModel.searchState.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // ToolbarContent returns a composable, which is called here by hand with the current composer
    // and 0 as its changed flags.
    Scaffold(topBar = { ToolbarContent(navController).invoke(currentComposer, 0) }) {
        // The returned lambda is invoked the same way, with the Scaffold's padding, the composer
        // and 0. kidNames is rebuilt from selectedKids on every recomposition.
        ScreenContent(
            isSearchErrorVisible = isSearchErrorVisible,
            onSearchErrorDismissed = { isSearchErrorVisible = it },
            isKidSelectionVisible = isKidSelectionVisible,
            onKidSelectionDismissed = { isKidSelectionVisible = it },
            navController = navController,
            viewModel = viewModel,
            onPickerDismissed = { isPickerVisible = it },
            isPickerVisible = isPickerVisible,
            isReservationErrorVisible = isReservationErrorVisible,
            onReservationErrorDismissed = { isReservationErrorVisible = it },
            isSubmitting = isSubmitting,
            submitLabelState = submitLabelState,
            reservationState = reservationState,
            context = context,
            onReservationCompleted = { isSubmitting = it },
            resultState = searchState,
            searchQueryState = searchQueryState,
            kidNames = viewModel.selectedKids().map { it.fullName },
            uiState = uiState,
        ).invoke(it, currentComposer, 0)
    }
}

/** Whether the search has its result. */
fun ChangeEmailState.isLoaded() = this is ChangeEmailState.Success

/** The kids card: the date whose classrooms are searched, the search, and the kids selected. */
fun KidsCardContent(
    searchQueryState: MutableState<String?>,
    kidNames: List<String>,
    viewModel: CreateKidsReservationViewModel,
): @Composable () -> Unit = {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The date is typed as free text, and nothing here checks its format before the search.
        OutlinedTextField(
            value = searchQueryState.value.orEmpty(),
            onValueChange = { searchQueryState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.kids_reservation_date_label)) },
            singleLine = true,
        )
        // Sends the query as typed, or empty text if nothing was typed.
        AppButton(Modifier.fillMaxWidth(), stringResource(R.string.kids_reservation_search_label)) {
            viewModel.search(searchQueryState.value.orEmpty())
        }
        // Lists the selected kids' full names separated by ", ", and is left out when no kid is
        // selected.
        if (kidNames.isNotEmpty()) Text(stringResource(R.string.kids_reservation_kids_text, kidNames.joinToString()))
    }
}

/** A kid found for the date: whether it is selected, its age, and the classroom chosen for it. */
fun ReservationItemsContent(
    items: List<ReservationAvailability>,
    uiState: KidsReservationUiState,
    viewModel: CreateKidsReservationViewModel,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val kid = items[index].kid
    ReservationCard(
        title = kid.fullName.take(1),
        subtitle = kid.fullName,
        header = { Checkbox(uiState.selectionMap[kid.id] == true, { viewModel.setSelected(kid.id, it) }) },
        footer = {
            ConnectClassComponent(uiState.selectedItems[kid.id]?.title.orEmpty(), { viewModel.selectClassroom(kid.id, it) }, items[index].classrooms)
        },
        classroomTag = kid.age.orEmpty(),
    )
}

/** Follows the reservation: the loading dialog while it is made, then the kids reserved or the error. */
fun reservationEffect(
    reservationState: ChangeEmailState,
    submitLabelState: MutableState<String>,
    context: Context,
    onReservationCompleted: (Boolean) -> Unit,
    onKidSelectionDismissed: (Boolean) -> Unit,
    onReservationErrorDismissed: (Boolean) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    if (reservationState is ChangeEmailState.Loading) submitLabelState.value = context.getString(R.string.kids_reservation_reserving_text)
    onReservationCompleted(reservationState is ChangeEmailState.Loading)
    if (reservationState is ChangeEmailState.Success) onKidSelectionDismissed(true)
    if (reservationState is ChangeEmailState.Error) onReservationErrorDismissed(true)
}

/** Follows the search: the loading dialog while it runs, then the warning when no classroom takes the kids, or the error. */
fun navigationEffect(
    resultState: ChangeEmailState,
    onReservationCompleted: (Boolean) -> Unit,
    submitLabelState: MutableState<String>,
    context: Context,
    viewModel: CreateKidsReservationViewModel,
    onPickerDismissed: (Boolean) -> Unit,
    onSearchErrorDismissed: (Boolean) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    if (resultState is ChangeEmailState.Loading) submitLabelState.value = context.getString(R.string.kids_reservation_searching_text)
    onReservationCompleted(resultState is ChangeEmailState.Loading)
    if (resultState is ChangeEmailState.Success && viewModel.uiState.value.items.isEmpty()) onPickerDismissed(true)
    if (resultState is ChangeEmailState.Error) onSearchErrorDismissed(true)
}

/**
 * Draws the error sheet with the given message. The composer is passed in explicitly, and the
 * sheet is run through runComposable.
 */
fun ErrorBottomSheet(visible: Boolean, onDismiss: () -> Unit, message: String, composer: Composer, changed: Int) =
    composer.runComposable { StatusBottomSheet(visible, onDismiss, CreateReservationComposables.errorIcon, message) }

/** The reservation's success: the kids reserved; dismissing it goes back. */
fun SelectedKidsBottomSheet(visible: Boolean, onDismiss: () -> Unit, kidNames: List<String>, composer: Composer, changed: Int) =
    composer.runComposable {
        // Names are joined with ", " into the success string, so kids A and B give "A, B" in its
        // placeholder.
        StatusBottomSheet(visible, onDismiss, CreateReservationComposables.successIcon, stringResource(R.string.kids_reservation_success_text, kidNames.joinToString()))
    }

/** The warning that no classroom of the date takes the kids. */
fun PickerBottomSheet(onDismiss: () -> Unit, visible: Boolean, composer: Composer, changed: Int) =
    composer.runComposable {
        StatusBottomSheet(visible, onDismiss, CreateReservationComposables.warningIcon, stringResource(R.string.kids_reservation_no_classroom_text))
    }

/**
 * The opt-in is needed because ModalBottomSheet is experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun StatusBottomSheet(visible: Boolean, onDismiss: () -> Unit, icon: Any, text: String) {
    // When not visible, nothing is composed, so the sheet leaves composition and opens afresh the
    // next time it is shown.
    if (!visible) return
    // A swipe down or a tap outside the sheet requests dismissal and calls onDismiss, the same as
    // the button does.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // icon arrives as Any and must be a function taking a composer and an Int. It is
            // called with the current composer and 0, and any other value fails the cast at
            // runtime.
            @Suppress("UNCHECKED_CAST")
            (icon as (Composer, Int) -> Unit)(currentComposer, 0)
            Text(text, textAlign = TextAlign.Center)
            // The button only calls onDismiss, so hiding the sheet depends on the caller turning
            // visible off.
            AppButton(Modifier.fillMaxWidth(), stringResource(R.string.ok), onClick = onDismiss)
        }
    }
}
