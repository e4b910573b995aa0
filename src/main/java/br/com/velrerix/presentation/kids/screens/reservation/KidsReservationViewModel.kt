/*
 * Holds the kids reservation list for a Compose screen and runs the load and cancel use cases in
 * the view model's scope. Each call collects a flow and reports Loading, Error or Success through
 * its own state flow, while the list itself lives in a Compose State. A successful cancel removes
 * the cancelled ids from the list already held, without reloading.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.CancelKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import screenstate.ReservationListState

class KidsReservationViewModel(
    private val getKidsReservationListUseCase: GetKidsReservationListUseCase,
    private val cancelKidsReservationUseCase: CancelKidsReservationUseCase,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Progress of list requests, exposed read-only through listState at the end of the class.
     */
    private val listStateFlow = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    private val mutableReservationList = mutableStateOf<ReservationListState>(ReservationListState())
    val reservationList: State<ReservationListState> = mutableReservationList

    private val deleteStateFlow = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val deleteState: StateFlow<ChangeEmailState> = deleteStateFlow

    /**
     * Uses offset 0 and the default limit of 15, so the list already held is replaced.
     */
    fun loadFirstPage() {
        loadKidsReservationList()
    }

    fun deleteReservation(reservationsId: List<Int>) {
        viewModelScope.launch {
            cancelKidsReservationUseCase
                .execute(reservationsId)
                .onStart {
                    deleteStateFlow.emit(ChangeEmailState.Loading())
                }.catch {
                    deleteStateFlow.emit(ChangeEmailState.Error(it.message.orEmpty()))
                }
                .collect {
                    // Edits the current state's list in place rather than assigning a new state,
                    // once per value the flow emits.
                    reservationList.value.reservations.removeIf { reservationsId.contains(it.id) }
                    deleteStateFlow.emit(ChangeEmailState.Success(it))
                }
        }
    }

    /**
     * With 30 items held, a call with offset 15 keeps the first 15 and appends the returned page,
     * so items after the offset are dropped.
     */
    fun loadKidsReservationList(limit: Int = 15, offset: Int = 0) {
        viewModelScope.launch {
            getKidsReservationListUseCase.execute(limit, offset, "").onStart {
                listStateFlow.emit(ChangeEmailState.Loading())
            }.catch {
                listStateFlow.emit(ChangeEmailState.Error(it.message.toString()))
            }.collect {
                // Success is emitted before the list is replaced, so a listState collector may
                // still read the previous items.
                listStateFlow.emit(ChangeEmailState.Success(it))
                // Keeps the pages before offset and adds the one just received; offset 0 replaces
                // the list.
                mutableReservationList.value = reservationList.value.withReservations(
                    (reservationList.value.reservations.take(offset) + it.reservations).toMutableStateList(),
                )
            }
        }
    }

    val listState: StateFlow<ChangeEmailState>
        get() = listStateFlow
}
