/*
 * Draws the guardian form over the view model's Compose state: three text fields, a radio row per
 * kinship, the server error and a save button. The kid comes from the saved-state handle of the
 * entry below this one, and the form pops itself once saveState turns Success.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import presentation.kids.navigation.KidsDestinations
import toolbar.AppTopBar
import uistate.ChangeEmailState

/** Creates a guardian of the kid whose guardians screen opened it, or edits the one of [guardianId]. */
@Composable
fun GuardianFormScreen(kidsGuardiansFormViewModel: KidsGuardiansFormViewModel, navHostController: NavHostController, guardianId: Int?) {
    val viewModel = kidsGuardiansFormViewModel
    // The guardians screen reads the kid from its own current entry under the same key; with the
    // form on top, that entry is the previous one. A null kid makes the save button do nothing.
    val kid = navHostController.previousBackStackEntry?.savedStateHandle?.get<Kid>(KidsDestinations.KidsGuardians.argumentKey)
    val saveState by viewModel.saveState.collectAsState()
    // Reruns only when guardianId changes. load itself skips a null id and the id already loaded,
    // so typed edits are not overwritten.
    LaunchedEffect(guardianId) { viewModel.load(guardianId) }
    // Keyed on the state, so it fires once per change to Success, not on every recomposition.
    LaunchedEffect(saveState) { if (saveState is ChangeEmailState.Success) navHostController.popBackStack() }

    Scaffold(topBar = { AppTopBar(stringResource(R.string.kids_guardian_form_title), { navHostController.popBackStack() }) }) { paddingValues ->
        Column(
            Modifier.padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            GuardianField(viewModel.name, { viewModel.name = it }, R.string.kids_guardian_name_label, viewModel.nameError)
            GuardianField(viewModel.cellphone, { viewModel.cellphone = it }, R.string.kids_guardian_cellphone_label, viewModel.cellphoneError)
            // Email is optional, so its field never shows the required-field error.
            GuardianField(viewModel.email, { viewModel.email = it }, R.string.kids_guardian_email_label, false)
            // Each kinship after the first gets a row, and a tap anywhere across the row's width
            // sets the view model's kinship.
            Kinship.entries.drop(1).forEach { kinship ->
                Row(
                    Modifier.fillMaxWidth().selectable(viewModel.kinship == kinship) { viewModel.kinship = kinship },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null because the row's selectable handles the tap, so the button
                    // is not a second click target.
                    RadioButton(selected = viewModel.kinship == kinship, onClick = null)
                    Text(stringResource(kinship.stringResource))
                }
            }
            (saveState as? ChangeEmailState.Error)?.let { Text(it.message) }
            // Validation and the save request run in the view model; this only supplies the kid's
            // id.
            Button(onClick = { kid?.let { viewModel.save(it.id) } }, Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.label_save))
            }
        }
    }
}

@Composable
private fun GuardianField(value: String, onValueChange: (String) -> Unit, label: Int, isError: Boolean) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(label)) },
        isError = isError,
        singleLine = true,
    )
    // The message appears under any field flagged in error, that is, name or cellphone after a
    // save found them blank.
    if (isError) Text(stringResource(R.string.kids_guardian_required_field))
}
