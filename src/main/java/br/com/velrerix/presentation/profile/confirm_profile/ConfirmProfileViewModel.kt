/*
 * Loads the member's profile when created and again on retry, and runs two follow-up actions:
 * unlinking the user and marking the user as validated. Each operation collects a use-case flow
 * and turns it into Loading, then Success or Error, on a MutableStateFlow. The profile state is
 * exposed both as a StateFlow and as LiveData. Unlinking and validation share one state flow.
 * Validation sends the id saved from the last successful profile load.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateWasUserValidatedUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.RetryClickListener

class ConfirmProfileViewModel(
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val unlinkUserUseCase: UnlinkUserUseCase,
    private val updateWasUserValidatedUseCase: UpdateWasUserValidatedUseCase,
) : ViewModel(), RetryClickListener {

    // Id of the loaded member profile, used when marking the user as validated
    private var memberId: Int? = 0

    /**
     * Starts Idle and returns to Loading each time a profile load begins, so a retry clears an
     * earlier Error before the new result.
     */
    private val memberProfileState: MutableStateFlow<ChangeEmailState> =
        MutableStateFlow(ChangeEmailState.Idle())
    val memberProfileStateFlow: StateFlow<ChangeEmailState> = memberProfileState.asStateFlow()
    /**
     * LiveData view of the same flow as memberProfileStateFlow, so both observers always see the
     * same state.
     */
    val memberProfileLiveData: LiveData<ChangeEmailState> = memberProfileState.asLiveData()

    private val unlinkUserState: MutableStateFlow<ChangeEmailState> =
        MutableStateFlow(ChangeEmailState.Idle())
    /**
     * Both unlinkUser and updateWasUserValidated emit here, so an observer cannot tell from the
     * state alone which action it belongs to.
     */
    val unlinkUserStateFlow: StateFlow<ChangeEmailState> = unlinkUserState.asStateFlow()

    init {
        getMemberProfile()
    }

    override fun onRetryClick() {
        getMemberProfile()
    }

    fun getMemberProfile() {
        viewModelScope.launch {
            getMemberProfileUseCase()
                .onStart { memberProfileState.emit(ChangeEmailState.Loading()) }
                .catch { memberProfileState.emit(ChangeEmailState.Error()) }
                .collect { result ->
                    when (result) {
                        is Result.Error -> memberProfileState.emit(ChangeEmailState.Error())
                        is Result.Success -> {
                            memberProfileState.emit(ChangeEmailState.Success(result.value))
                            // Kept for updateWasUserValidated; until a load succeeds it stays 0.
                            memberId = result.value.id
                        }
                    }
                }
        }
    }

    fun unlinkUser() {
        viewModelScope.launch {
            unlinkUserUseCase()
                .onStart { unlinkUserState.emit(ChangeEmailState.Loading()) }
                .catch { unlinkUserState.emit(ChangeEmailState.Error()) }
                .collect { unlinkUserState.emit(ChangeEmailState.Success(Unit)) }
        }
    }

    fun updateWasUserValidated() {
        viewModelScope.launch {
            // If no profile has loaded yet, memberId is still 0, so id 0 is sent with the flag
            // true.
            updateWasUserValidatedUseCase(memberId ?: 0, true)
                .onStart { unlinkUserState.emit(ChangeEmailState.Loading()) }
                .catch { unlinkUserState.emit(ChangeEmailState.Error()) }
                .collect { unlinkUserState.emit(ChangeEmailState.Success(Unit)) }
        }
    }
}
