package br.com.velrerix.presentation.journey.screens.available_journey

import uistate.ChangeEmailState
import kotlinx.coroutines.flow.FlowCollector

/** Publishes each loaded journey list as a success state. */
class JourneyListCollector(
    private val model: AvailableJourneyViewModel
) : FlowCollector<List<Any?>> {
    /**
     * Every list, including an empty one, replaces the state as Success.
     */
    override suspend fun emit(value: List<Any?>) {
        model.state.emit(ChangeEmailState.Success(value))
    }
}
