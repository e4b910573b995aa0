/*
 * A form for changing the account's e-mail: a text field, a button that hands the typed address to
 * the view model, and a line that shows how the request is going. The typed text is local
 * remembered state. The request's progress comes from the view model's state flow, collected as
 * Compose state. RequestStateText turns each ChangeEmailState into text. Editing the field resets
 * the view model's state, so an earlier result goes away once the user types again.
 */
package br.com.velrerix.presentation.settings.change_email

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.ResourceStrings
import org.koin.androidx.compose.koinViewModel
import state.ChangeEmailState

const val CHANGE_EMAIL_ROUTE = "change_email"

@Composable
fun ChangeEmailScreen(viewModel: ChangeEmailViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    // remember keeps the typed text across recompositions only; it is not saved across
    // configuration changes.
    var email by remember { mutableStateOf("") }
    // The string is read here because stringResource is composable, and the plain success lambda
    // passed below can't call it.
    val changed = stringResource(ResourceStrings.change_email_success)
    Column(Modifier.padding(16.dp)) {
        // Every edit also calls resetState, so a success or error from the previous attempt stops
        // showing as soon as the address changes.
        OutlinedTextField(
            email,
            { email = it; viewModel.resetState() },
            label = { Text(stringResource(ResourceStrings.change_email_hint)) },
        )
        Button({ viewModel.changeEmail(email) }) { Text(stringResource(ResourceStrings.change_email_title)) }
        // The success text is fixed and ignores the data the Success state carries.
        RequestStateText(state) { changed }
    }
}

/** A request's state as text: waiting, its error message (or a general one), or [success] of its data. */
@Composable
fun RequestStateText(state: ChangeEmailState, success: (Any?) -> String) {
    // Idle draws nothing. An Error with an empty message falls back to the general error string.
    when (state) {
        is ChangeEmailState.Loading -> Text(stringResource(ResourceStrings.account_loading))
        is ChangeEmailState.Error -> Text(state.message.ifEmpty { stringResource(ResourceStrings.account_error) })
        is ChangeEmailState.Success -> Text(success(state.data))
        is ChangeEmailState.Idle -> Unit
    }
}
