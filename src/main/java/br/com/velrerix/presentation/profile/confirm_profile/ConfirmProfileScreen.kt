/*
 * Asks the user to confirm the loaded member profile. The profile's state is shown as text, with
 * the name once loaded, and a retry button appears only on error. Yes calls updateWasUserValidated
 * and no calls unlinkUser, whose state is shown below with a fixed done text.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.ResourceStrings
import br.com.velrerix.domain.model.member.MemberProfile
import br.com.velrerix.presentation.settings.change_email.RequestStateText
import org.koin.androidx.compose.koinViewModel
import state.ChangeEmailState

const val CONFIRM_PROFILE_ROUTE = "confirm_profile"

@Composable
fun ConfirmProfileScreen(viewModel: ConfirmProfileViewModel = koinViewModel()) {
    val profile by viewModel.memberProfileStateFlow.collectAsState()
    val unlinkUser by viewModel.unlinkUserStateFlow.collectAsState()
    val done = stringResource(ResourceStrings.confirm_profile_done)
    Column(Modifier.padding(16.dp)) {
        // The lambda expects the loaded data to be a MemberProfile and shows its name.
        RequestStateText(profile) { (it as MemberProfile).name }
        if (profile is ChangeEmailState.Error) {
            Button(viewModel::onRetryClick) { Text(stringResource(ResourceStrings.confirm_profile_retry)) }
        }
        Button(viewModel::updateWasUserValidated) { Text(stringResource(ResourceStrings.confirm_profile_yes)) }
        Button(viewModel::unlinkUser) { Text(stringResource(ResourceStrings.confirm_profile_no)) }
        // The unlink result is shown only as the fixed done text; its data is not read.
        RequestStateText(unlinkUser) { done }
    }
}
