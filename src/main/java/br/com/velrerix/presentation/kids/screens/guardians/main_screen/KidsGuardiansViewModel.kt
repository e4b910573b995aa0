/*
 * Keeps the kid's guardian list in one state flow, fed by both loading and deleting.
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.usecase.kids.DeleteGuardianUseCase
import br.com.velrerix.domain.usecase.kids.GetKidGuardiansUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import uistate.collectInto

class KidsGuardiansViewModel(
    private val getKidGuardiansUseCase: GetKidGuardiansUseCase,
    private val deleteGuardianUseCase: DeleteGuardianUseCase,
) : ViewModel() {
    /**
     * Shared by load and delete, so the latest emission from either is what the screen shows.
     */
    val guardians = MutableStateFlow<ChangeEmailState<List<Guardian>>>(ChangeEmailState.Idle())

    fun load(kidId: Int) {
        // Each call launches a new collection; none cancels an earlier one.
        viewModelScope.launch { getKidGuardiansUseCase(kidId).collectInto(guardians) }
    }

    /** Deletes the guardian on the server, then shows the kid's guardians as they are now. */
    fun delete(kidId: Int, guardianId: Int) {
        viewModelScope.launch {
            // flatMapConcat fetches the list only after the delete flow emits, once per emission.
            // If the delete flow emits nothing, the list is not fetched again.
            deleteGuardianUseCase(kidId, guardianId).flatMapConcat { getKidGuardiansUseCase(kidId) }.collectInto(guardians)
        }
    }
}
