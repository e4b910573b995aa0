/*
 * Creates a check-in for a map of kid to classroom resource uris, at most once for each view
 * model, and exposes its progress as checkInState.
 */
package br.com.velrerix.presentation.kids.screens.qr_code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import checkin.CheckInCreatedResponse
import checkin.CheckInPayload
import checkin.CheckInRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import uistate.collectInto

class KidsQrCodeViewModel(private val createCheckInUseCase: CreateCheckInUseCase) : ViewModel() {
    private val mutableCheckInState = MutableStateFlow<ChangeEmailState<CheckInCreatedResponse>>(ChangeEmailState.Idle())
    val checkInState = mutableCheckInState.asStateFlow()

    /** Checks each kid (its resource uri) in to its classroom (the value), once: the screen may be composed again. */
    fun createCheckIn(kidAndClassroomResourceUri: Map<String, String>) {
        // Any state other than Idle means a check-in was already started, so later calls return at
        // once.
        if (checkInState.value !is ChangeEmailState.Idle) return
        // The classroom (the map value) comes first, then the kid (the key).
        val payloads = kidAndClassroomResourceUri.map { (kid, classroom) -> CheckInPayload(classroom, kid) }
        viewModelScope.launch { createCheckInUseCase(CheckInRequest(null, payloads)).collectInto(mutableCheckInState) }
    }
}
