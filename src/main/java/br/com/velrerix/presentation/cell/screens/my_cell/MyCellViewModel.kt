/*
 * Holds the my cell dashboard load as a state flow that starts Idle and changes only once
 * loadDashboard runs.
 */
package br.com.velrerix.presentation.cell.screens.my_cell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.presentation.cell.screens.my_cell.ui.DashboardCellUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import uistate.collectInto
import usecase.GetDashboardCellUseCase

class MyCellViewModel(
    private val getDashboardCellUseCase: GetDashboardCellUseCase,
) : ViewModel() {
    private val mutableState = MutableStateFlow<ChangeEmailState<List<DashboardCellUI>>>(ChangeEmailState.Idle())
    val state: StateFlow<ChangeEmailState<List<DashboardCellUI>>> = mutableState

    fun loadDashboard() {
        // Each call launches another collection in viewModelScope without cancelling an earlier
        // one; all of them stop when the view model is cleared.
        viewModelScope.launch { getDashboardCellUseCase().collectInto(mutableState) }
    }
}
