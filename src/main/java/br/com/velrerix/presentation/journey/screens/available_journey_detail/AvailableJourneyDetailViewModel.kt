/*
 * Starts a plan on the trail passed from the list and exposes the start's progress in
 * journeyStartState.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrailPlan
import uistate.collectInto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import usecase.StartJourneyTrailPlanUseCase

/** The trail handed from the list (null when none was) and the start of a plan on it. */
class AvailableJourneyDetailViewModel(
    val availableJourneyTrail: AvailableJourneyTrail?,
    private val startJourneyTrailPlanUseCase: StartJourneyTrailPlanUseCase,
) : ViewModel() {
    /**
     * Starts as Idle, before startPlan is ever called.
     */
    val journeyStartState = MutableStateFlow<ChangeEmailState<JourneyTrailPlan>>(ChangeEmailState.Idle())

    fun startPlan() {
        viewModelScope.launch {
            // With no trail, the id sent is 0. Each call launches its own collection in
            // viewModelScope, so repeated calls run side by side, and all of them end when the
            // view model is cleared.
            startJourneyTrailPlanUseCase.execute(availableJourneyTrail?.id ?: 0).collectInto(journeyStartState)
        }
    }
}
