/*
 * Builds the cell indication screen from one view model: two sections whose lists come from its
 * state holder and whose load messages come from separate state flows, plus three request status
 * lines. Starting a contact goes straight to the view model, while including or closing one sets a
 * local id that shows the matching bottom sheet; the sheet's close callback puts that id back to
 * null. Both section retries reload with the screen's cellId.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.cell.widget.CellBottomSheetExclusion
import br.com.velrerix.presentation.cell.widget.CellBottomSheetInclusion
import br.com.velrerix.presentation.cell.widget.EmptyMessage
import br.com.velrerix.presentation.cell.widget.ErrorMessage
import br.com.velrerix.uids.widgets.card.AppCard
import button.AppButton
import button.SecondaryButton
import kotlinx.coroutines.flow.StateFlow
import loading.LoadingIndicator
import model.CellIndication
import theme.AppTheme
import toolbar.AppTopBar
import typography.bold
import uistate.ChangeEmailState

/**
 * The people indicated to a cell (with [cellId] 0, to every cell) and the contacts under way: an
 * indication's contact is started here, and a contact ends included in the cell or closed.
 */
@Composable
fun CellIndicationScreen(navHostController: NavHostController, viewModel: CellIndicationViewModel, cellId: Long) {
    // Read from the holder's value on each composition; it gives the people listed, while the load
    // flows only pick the message above them.
    val state = viewModel.stateHolder.value
    // Id of the contact whose inclusion sheet is open, null while none; remember keeps it across
    // recompositions but not across a rebuilt activity.
    var inclusionId by remember { mutableStateOf<Long?>(null) }
    var exclusionId by remember { mutableStateOf<Long?>(null) }
    Scaffold(
        topBar = {
            AppTopBar(title = stringResource(R.string.cell_indication_title), onBackPressed = { navHostController.popBackStack() })
        },
    ) { paddingValues ->
        Column(
            Modifier.padding(paddingValues).padding(horizontal = AppTheme.spacing.large).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            // The three request lines stay empty while their flow is Idle and stack at the top in
            // this order.
            RequestMessage(viewModel.startIndicationFlow, R.string.cell_indication_start_success)
            RequestMessage(viewModel.includeContactFlow, R.string.cell_indication_include_success)
            RequestMessage(viewModel.closeContactFlow, R.string.cell_indication_close_success)
            CellIndicationSection(R.string.cell_indication_list_title, viewModel.indicationFlow, state.indications, { viewModel.reloadCellIndications(cellId) }) {
                // Starts the contact at once, with no confirmation sheet.
                AppButton(text = stringResource(R.string.cell_indication_start_button), onClick = { viewModel.startCellIndicationContact(it.id) })
            }
            CellIndicationSection(R.string.cell_contact_list_title, viewModel.contactFlow, state.contacts, { viewModel.reloadCellContacts(cellId) }) {
                Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)) {
                    // Include and close only choose the contact; the sheets drawn below make the
                    // requests.
                    AppButton(text = stringResource(R.string.cell_contact_include_button), onClick = { inclusionId = it.id })
                    SecondaryButton(Modifier, stringResource(R.string.cell_contact_close_button)) { exclusionId = it.id }
                }
            }
        }
    }
    // Drawn after the Scaffold so they sit over it; each sheet gets the id captured here and
    // clears it when hidden.
    inclusionId?.let { CellBottomSheetInclusion(viewModel = viewModel, setBottomSheetInclusionVisible = { inclusionId = null }, id = it) }
    exclusionId?.let { CellBottomSheetExclusion(viewModel = viewModel, contactId = it, setBottomSheetExclusionVisible = { exclusionId = null }) }
}

/** A list of people as its load stands: loading, its error (a tap retries), empty or the people with their [actions]. */
@Composable
private fun CellIndicationSection(
    @StringRes title: Int,
    load: StateFlow<ChangeEmailState<List<CellIndication>>>,
    people: List<CellIndication>,
    retry: () -> Unit,
    actions: @Composable (CellIndication) -> Unit,
) {
    Text(stringResource(title), style = bold(AppTheme.typography.title.medium))
    // collectAsState subscribes while this section is composed and recomposes it on each new load
    // state.
    when (val loadState = load.collectAsState().value) {
        is ChangeEmailState.Loading -> LoadingIndicator()
        is ChangeEmailState.Error ->
            ErrorMessage(Modifier.clickable(onClick = retry), stringResource(R.string.cell_indication_load_error, loadState.message))
        is ChangeEmailState.Success ->
            if (people.isEmpty()) EmptyMessage(message = stringResource(R.string.cell_indication_list_empty))
        is ChangeEmailState.Idle -> Unit
    }
    // People are drawn for every load state, so a list already in the state stays under a loading
    // or error message; the empty message shows only on Success with no people.
    people.forEach { person ->
        AppCard {
            Column(Modifier.fillMaxWidth().padding(AppTheme.spacing.large), verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                Text(person.name, style = bold(AppTheme.typography.body.large))
                Text(person.phone, style = AppTheme.typography.body.medium, color = AppTheme.colors.textSecondary)
                // Each card hands its person to actions, which build that card's buttons.
                actions(person)
            }
        }
    }
}

/** How a request stands: loading, done or its error. */
@Composable
private fun RequestMessage(request: StateFlow<ChangeEmailState<Unit>>, @StringRes success: Int) {
    // Success shows the caller's text in the success colour; Error fills the flow's message into
    // the shared error string.
    when (val requestState = request.collectAsState().value) {
        is ChangeEmailState.Loading -> LoadingIndicator()
        is ChangeEmailState.Success -> Text(stringResource(success), color = AppTheme.colors.success)
        is ChangeEmailState.Error ->
            Text(stringResource(R.string.cell_indication_request_error, requestState.message), color = AppTheme.colors.error)
        is ChangeEmailState.Idle -> Unit
    }
}
