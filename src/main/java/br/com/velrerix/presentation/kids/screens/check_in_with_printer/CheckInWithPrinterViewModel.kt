/*
 * Sends a kid check-in request and publishes its progress as a StateFlow that starts in Idle.
 * createCheckInWithPrinter turns the map of kid to classroom URIs into payloads and collects the
 * use case flow in viewModelScope. The flow's start, failure and emitted values become Loading,
 * Error and Success. resetCreateCheckInState sets the state back to Idle.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import checkin.CheckInCreatedResponse
import checkin.CheckInPayload
import checkin.CheckInRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uistate.ChangeEmailState

class CheckInWithPrinterViewModel(
    private val createCheckInUseCase: CreateCheckInUseCase
) : ViewModel() {

    private val mutableCreateCheckInState = MutableStateFlow<ChangeEmailState<CheckInCreatedResponse>>(
        ChangeEmailState.Idle()
    )

    val createCheckInState = mutableCreateCheckInState.asStateFlow()


    fun createCheckInWithPrinter(code: String, kidAndClassroomResourceUri: Map<String, String>) {

        // Each map entry becomes one payload, with the classroom passed first and the kid second.
        // For example, {k1→c1, k2→c2} gives (c1,k1) and (c2,k2). Map keys are unique, so each kid
        // appears at most once. An empty map still sends a request with no payloads.
        val checkInPayloads = kidAndClassroomResourceUri.map { (kidUri, classroomUri) ->
            CheckInPayload(classroomUri, kidUri)
        }

        viewModelScope.launch {
            createCheckInUseCase.invoke(
                CheckInRequest(
                    code,
                    checkInPayloads
                )
            ).onStart {
                // onStart emits Loading before the use case flow begins producing values.
                mutableCreateCheckInState.emit(
                    ChangeEmailState.Loading()
                )
            }.catch {
                // catch handles only upstream exceptions, from the use case or onStart, not from
                // the collect block. A null message becomes an empty string.
                mutableCreateCheckInState.emit(
                    ChangeEmailState.Error(message = it.message.orEmpty())
                )
            }.collect {
                // Every emitted value replaces the state, so if the flow emits several times, the
                // last Success wins.
                mutableCreateCheckInState.emit(
                    ChangeEmailState.Success(it)
                )
            }
        }
    }

    fun resetCreateCheckInState() {
        // emit is a suspending call, so it is launched in viewModelScope.
        viewModelScope.launch {
            mutableCreateCheckInState.emit(
                ChangeEmailState.Idle()
            )
        }
    }
}
