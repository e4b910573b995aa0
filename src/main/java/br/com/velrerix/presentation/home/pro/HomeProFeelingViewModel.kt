/*
 * Exposes a read-only StateFlow of ChangeEmailState that starts at Idle. Its value lives in a
 * private MutableStateFlow, so only this view model can change it.
 */
package br.com.velrerix.presentation.home.pro

import androidx.lifecycle.ViewModel
import usecase.GetFeelingUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomeProFeelingViewModel(private val getFeelingUseCase: GetFeelingUseCase) : ViewModel() {
    private val mutableFeelingState: MutableStateFlow<ChangeEmailState> =
        MutableStateFlow(ChangeEmailState.Idle())
    val feelingState: StateFlow<ChangeEmailState> = mutableFeelingState
}
