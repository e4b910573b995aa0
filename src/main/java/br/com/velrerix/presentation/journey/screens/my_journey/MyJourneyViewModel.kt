/*
 * Loads the plans the member started as soon as the view model is built and keeps the result in
 * state, which starts as Idle.
 */
package br.com.velrerix.presentation.journey.screens.my_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.JourneyTrailPlan
import uistate.collectInto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import usecase.MyJourneyUseCase

/** The plans the member started. */
class MyJourneyViewModel(private val myJourneyUseCase: MyJourneyUseCase) : ViewModel() {
    val state = MutableStateFlow<ChangeEmailState<List<JourneyTrailPlan>>>(ChangeEmailState.Idle())

    init {
        load()
    }

    /**
     * Also serves as the retry. Each call starts another collection in viewModelScope.
     */
    fun load() {
        viewModelScope.launch { myJourneyUseCase.execute().collectInto(state) }
    }
}
