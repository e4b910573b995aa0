/*
 * Holds the guardian form's fields as Compose state, fills them from the server when editing, and
 * checks and sends them on save, publishing the result in saveState.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.domain.usecase.kids.GetGuardianUseCase
import br.com.velrerix.domain.usecase.kids.SaveGuardianUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import uistate.collectInto

/** The guardian form: a new guardian of the kid, or the one of the given id, edited. */
class KidsGuardiansFormViewModel(
    private val getGuardianUseCase: GetGuardianUseCase,
    private val saveGuardianUseCase: SaveGuardianUseCase,
) : ViewModel() {
    /**
     * Zero until load fills it from a fetched guardian; it is sent as the guardian id on save.
     */
    private var id = 0
    var name by mutableStateOf("")
    var kinship by mutableStateOf(Kinship.GUARDIAN)
    var cellphone by mutableStateOf("")
    var email by mutableStateOf("")
    var nameError by mutableStateOf(false)
    var cellphoneError by mutableStateOf(false)
    val saveState = MutableStateFlow<ChangeEmailState<Guardian>>(ChangeEmailState.Idle())

    fun load(guardianId: Int?) {
        // Skipping the id already held keeps the user's edits when the screen reruns load for the
        // same guardian.
        if (guardianId == null || id == guardianId) return
        viewModelScope.launch {
            getGuardianUseCase(guardianId).collect {
                id = it.id
                name = it.name
                kinship = it.kinship
                cellphone = it.cellphone.orEmpty()
                email = it.email.orEmpty()
            }
        }
    }

    /** Sends the guardian when its name and cellphone are filled; marks the empty ones otherwise. */
    fun save(kidId: Int) {
        // Both flags are set before returning, so one tap marks both empty fields. A value made
        // only of spaces counts as empty.
        nameError = name.isBlank()
        cellphoneError = cellphone.isBlank()
        if (nameError || cellphoneError) return
        viewModelScope.launch {
            // Values are trimmed. An email of spaces trims to empty and is sent as null.
            saveGuardianUseCase(kidId, Guardian(id, name.trim(), kinship, cellphone.trim(), email.trim().ifEmpty { null })).collectInto(saveState)
        }
    }
}
