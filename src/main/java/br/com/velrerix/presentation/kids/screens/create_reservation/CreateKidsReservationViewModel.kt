/*
 * Holds the state of the kids reservation screen. search loads, for a date, each kid with the
 * classrooms found for it into uiState. The screen then marks kids with setSelected and picks a
 * classroom with selectClassroom. createReservation sends a map of kid id to classroom id built
 * from both. searchState and reservationState carry the Loading, Error and Success steps of the
 * two requests apart from uiState, so a failed reservation leaves the selection in place.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.usecase.kids.CreateKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.SearchKidsReservationAvailabilityUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import reservation.KidsReservationUiState
import state.ChangeEmailState

class CreateKidsReservationViewModel(
    private val searchAvailabilityUseCase: SearchKidsReservationAvailabilityUseCase,
    private val createKidsReservationUseCase: CreateKidsReservationUseCase,
) : ViewModel() {
    private val uiStateFlow = MutableStateFlow(KidsReservationUiState())
    val uiState: StateFlow<KidsReservationUiState> = uiStateFlow

    private val searchStateFlow = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val searchState: StateFlow<ChangeEmailState> = searchStateFlow

    private val reservationStateFlow = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val reservationState: StateFlow<ChangeEmailState> = reservationStateFlow

    /** Searches the classrooms of [date] ("dd/MM/yyyy") for the kids; a new search clears the selection. */
    fun search(date: String) {
        viewModelScope.launch {
            searchAvailabilityUseCase(date)
                .onStart { searchStateFlow.emit(ChangeEmailState.Loading()) }
                .catch { searchStateFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect {
                    // Building a fresh state instead of copying drops the earlier selectionMap and
                    // selectedItems, so picks made for another date never reach createReservation.
                    uiStateFlow.value = KidsReservationUiState(items = it)
                    searchStateFlow.emit(ChangeEmailState.Success(it))
                }
        }
    }

    /**
     * Adding the pair replaces any earlier value for the kid. Unselecting keeps its chosen
     * classroom in selectedItems, but selectedKids then leaves the kid out.
     */
    fun setSelected(kidId: Int, selected: Boolean) = uiStateFlow.update { it.copy(selectionMap = it.selectionMap + (kidId to selected)) }

    /** Chooses for the kid the classroom of [title] among the ones found for it. */
    fun selectClassroom(kidId: Int, title: String) = uiStateFlow.update { state ->
        val classroom = state.items.first { it.kid.id == kidId }.classrooms.first { it.title == title }
        // Reached only when both first calls matched; either one throws NoSuchElementException
        // otherwise. A second pick for the same kid replaces the first.
        state.copy(selectedItems = state.selectedItems + (kidId to classroom))
    }

    /** The kids selected that have a classroom chosen: the ones a reservation is made for. */
    fun selectedKids(): List<Kid> = uiState.value.run {
        // Order follows items. For example, kids 1, 2 and 3 with selectionMap {1: true, 2: true}
        // and a classroom chosen only for 2 give [kid 2].
        items.map { it.kid }.filter { selectionMap[it.id] == true && it.id in selectedItems }
    }

    fun createReservation() {
        // Built before launching, from the selection at call time. getValue cannot miss, since
        // selectedKids keeps only ids present in selectedItems.
        val kidClassrooms = selectedKids().associate { it.id to uiState.value.selectedItems.getValue(it.id).id }
        viewModelScope.launch {
            createKidsReservationUseCase(kidClassrooms)
                .onStart { reservationStateFlow.emit(ChangeEmailState.Loading()) }
                .catch { reservationStateFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect { reservationStateFlow.emit(ChangeEmailState.Success(it)) }
        }
    }
}
