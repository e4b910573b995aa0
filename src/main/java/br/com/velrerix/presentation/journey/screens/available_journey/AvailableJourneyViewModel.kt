package br.com.velrerix.presentation.journey.screens.available_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.AvailableJourneyTrailUseCase
import uistate.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AvailableJourneyViewModel(
    private val availableJourneyTrailUseCase: AvailableJourneyTrailUseCase
) : ViewModel() {

    /**
     * Starts Idle; each load sets Loading, then Success for every list the collector receives, or
     * Error with the exception message (empty when it has none).
     */
    val state = MutableStateFlow<ChangeEmailState<*>>(ChangeEmailState.Idle<Nothing>())

    init {
        // Loading begins as soon as the view model is constructed, so the screen needs no first
        // call.
        loadAvailableJourney()
    }

    fun loadAvailableJourney() {
        viewModelScope.launch {
            // The catch only sees failures from the use case's flow upstream, not from the
            // collector below it.
            availableJourneyTrailUseCase.execute()
                .onStart { state.emit(ChangeEmailState.Loading<Nothing>()) }
                .catch { state.emit(ChangeEmailState.Error<Nothing>(it.message ?: "")) }
                .collect(JourneyListCollector(this@AvailableJourneyViewModel))
        }
    }

    /**
     * Repeats the same load, so the state passes through Loading again before the new result.
     */
    fun retry() {
        loadAvailableJourney()
    }
}
