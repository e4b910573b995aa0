/*
 * Loads the single started plan whose id was given at construction, starting at once from init.
 * load also serves as the retry.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.JourneyTrailPlan
import uistate.collectInto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import usecase.MyJourneyUseCase

/** The started plan with the id of the route. */
class MyJourneyDetailViewModel(
    private val itemId: Int,
    private val myJourneyUseCase: MyJourneyUseCase,
) : ViewModel() {
    val state = MutableStateFlow<ChangeEmailState<JourneyTrailPlan>>(ChangeEmailState.Idle())

    init {
        load()
    }

    fun load() {
        // Uses the same use case as the plan list, but the execute that takes an id, and its
        // single plan goes into state.
        viewModelScope.launch { myJourneyUseCase.execute(itemId).collectInto(state) }
    }
}
