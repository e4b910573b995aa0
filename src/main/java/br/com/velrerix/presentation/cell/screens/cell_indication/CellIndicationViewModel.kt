/*
 * Keeps a cell's indications and contacts as two lists in one Compose-observed
 * CellIndicationState, and reports each operation's progress on its own ChangeEmailState flow.
 * Each use case returns a Flow that is collected in viewModelScope: onStart emits Loading, catch
 * emits Error with the message or an empty string, and each collected value updates the lists
 * before Success is emitted. A cellId of 0 selects the all-cells use cases instead of the per-cell
 * ones. Construction starts both loads through loadCell. The close, include and start actions edit
 * the lists locally rather than reloading them.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import y5.updateState as update
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import model.CellIndication
import state.CellIndicationState
import uistate.ChangeEmailState
import usecase.CloseIndicationContactUseCase
import usecase.GetCellAllContactUseCase
import usecase.GetCellAllIndicationUseCase
import usecase.GetCellContactUseCase
import usecase.GetCellIndicationUseCase
import usecase.IncludeMyCellUseCase
import usecase.InitContactWithIndicationUseCase

class CellIndicationViewModel(
    cellId: Long,
    private val getCellIndicationUseCase: GetCellIndicationUseCase,
    private val getCellAllIndicationUseCase: GetCellAllIndicationUseCase,
    private val getCellContactUseCase: GetCellContactUseCase,
    private val getCellAllContactUseCase: GetCellAllContactUseCase,
    private val initContactWithIndicationUseCase: InitContactWithIndicationUseCase,
    private val includeMyCellUseCase: IncludeMyCellUseCase,
    private val closeIndicationContactUseCase: CloseIndicationContactUseCase
) : ViewModel() {
    /**
     * Every list change goes through update with a copy of the state, so the state object is
     * replaced rather than mutated.
     */
    val stateHolder = mutableStateOf(CellIndicationState())

    /**
     * Both the per-cell and the all-cells indication loads write this flow, so the load that emits
     * last sets the shown status.
     */
    val indicationFlow = MutableStateFlow<ChangeEmailState<List<CellIndication>>>(ChangeEmailState.Idle())
    val contactFlow = MutableStateFlow<ChangeEmailState<List<CellIndication>>>(ChangeEmailState.Idle())
    /**
     * These action flows start at Idle and keep their last Success or Error until the next call of
     * the same action emits Loading.
     */
    val startIndicationFlow = MutableStateFlow<ChangeEmailState<Unit>>(ChangeEmailState.Idle())
    val includeContactFlow = MutableStateFlow<ChangeEmailState<Unit>>(ChangeEmailState.Idle())
    val closeContactFlow = MutableStateFlow<ChangeEmailState<Unit>>(ChangeEmailState.Idle())

    init {
        // Runs during construction, so the first Loading states are already set before any
        // collector subscribes.
        loadCell(cellId)
    }

    // Appends the matching indication to the contacts list
    private fun CellIndicationState.copyIndicationToContacts(indicationId: Long): CellIndicationState {
        // No indication with this id adds nothing. The entry is added with plus, so an id already
        // in contacts ends up there twice.
        return copy(contacts = contacts.plus(indications.filter { it.id == indicationId }))
    }

    /**
     * Public entry point that applies the private extension of the same name to the current state.
     */
    fun copyIndicationToContacts(indicationId: Long) = stateHolder.update {
        it.copyIndicationToContacts(indicationId)
    }

    // Drops the matching entry from the contacts list
    private fun CellIndicationState.withoutContact(contactId: Long): CellIndicationState {
        // An absent id leaves the list as it is.
        return copy(contacts = contacts.filterNot { it.id == contactId })
    }

    // Drops the matching entry from the indications list
    private fun CellIndicationState.withoutIndication(indicationId: Long): CellIndicationState {
        // An absent id leaves the list as it is.
        return copy(indications = indications.filterNot { it.id == indicationId })
    }

    /**
     * Drops the contact whose id equals cellIndicationId, once for each value the use case emits.
     * The status and justification strings are passed through unchanged.
     */
    fun cellIndicationCloseContact(cellIndicationId: Long, indicationStatus: String, indicationJustification: String) {
        viewModelScope.launch {
            closeIndicationContactUseCase(cellIndicationId, indicationStatus, indicationJustification)
                .onStart { closeContactFlow.emit(ChangeEmailState.Loading()) }
                .catch { closeContactFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect {
                    // catch handles only upstream failures, so an exception thrown in this block
                    // is not reported as Error on closeContactFlow.
                    removeContactFromCell(cellIndicationId)
                    // Success comes after the list edit, so a collector reacting to it already
                    // sees the contact removed from stateHolder.
                    closeContactFlow.emit(ChangeEmailState.Success(value = it))
                }
        }
    }

    /**
     * Follows the same pattern as cellIndicationCloseContact. A successful include removes the
     * cellContactId entry from the local contacts list.
     */
    fun includeMyCell(cellContactId: Long, includeStatus: String) {
        viewModelScope.launch {
            includeMyCellUseCase(cellContactId, includeStatus)
                .onStart { includeContactFlow.emit(ChangeEmailState.Loading()) }
                .catch { includeContactFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect {
                    removeContactFromCell(cellContactId)
                    includeContactFlow.emit(ChangeEmailState.Success(value = it))
                }
        }
    }

    /**
     * Each emission replaces the contacts list wholesale, so local removals made earlier are
     * overwritten by the loaded data.
     */
    fun loadCellAllContact() {
        viewModelScope.launch {
            getCellAllContactUseCase()
                .onStart { contactFlow.emit(ChangeEmailState.Loading()) }
                .catch { contactFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect { contacts ->
                    stateHolder.update { it.copy(contacts = contacts) }
                    contactFlow.emit(ChangeEmailState.Success(value = contacts))
                }
        }
    }

    fun loadCellAllIndication() {
        viewModelScope.launch {
            // Writes indicationFlow, the same flow that loadCellIndication uses.
            getCellAllIndicationUseCase()
                .onStart { indicationFlow.emit(ChangeEmailState.Loading()) }
                .catch { indicationFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect { indications ->
                    stateHolder.update { it.copy(indications = indications) }
                    indicationFlow.emit(ChangeEmailState.Success(value = indications))
                }
        }
    }

    fun loadCellContact(cellId: Long) {
        viewModelScope.launch {
            // Shares contactFlow with loadCellAllContact, so the two report status on the same
            // stream.
            getCellContactUseCase(cellId)
                .onStart { contactFlow.emit(ChangeEmailState.Loading()) }
                .catch { contactFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect { contacts ->
                    stateHolder.update { it.copy(contacts = contacts) }
                    contactFlow.emit(ChangeEmailState.Success(value = contacts))
                }
        }
    }

    fun loadCellIndication(cellId: Long) {
        viewModelScope.launch {
            getCellIndicationUseCase(cellId)
                .onStart { indicationFlow.emit(ChangeEmailState.Loading()) }
                .catch { indicationFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect { indications ->
                    stateHolder.update { it.copy(indications = indications) }
                    indicationFlow.emit(ChangeEmailState.Success(value = indications))
                }
        }
    }

    /**
     * The load functions start their own coroutines, so this coroutine only picks a branch and
     * finishes right away.
     */
    fun reloadCellContacts(cellId: Long) {
        viewModelScope.launch {
            // For example, cellId 0 calls loadCellAllContact, while cellId 12 calls
            // loadCellContact(12).
            if (cellId != 0L) loadCellContact(cellId)
            else loadCellAllContact()
        }
    }

    fun reloadCellIndications(cellId: Long) {
        viewModelScope.launch {
            if (cellId != 0L) loadCellIndication(cellId)
            else loadCellAllIndication()
        }
    }

    /**
     * An absent id leaves the state content unchanged, but update still runs with a new copy.
     */
    fun removeContactFromCell(contactId: Long) {
        stateHolder.update { it.withoutContact(contactId) }
    }

    fun removeIndicationFromCell(indicationId: Long) {
        stateHolder.update { it.withoutIndication(indicationId) }
    }

    /**
     * Moves an indication into contacts after the use case succeeds. For example, if indications
     * hold ids 3 and 7, calling with 7 appends 7 to contacts and leaves indications with only 3.
     */
    fun startCellIndicationContact(cellIndicationId: Long) {
        viewModelScope.launch {
            initContactWithIndicationUseCase(cellIndicationId)
                .onStart { startIndicationFlow.emit(ChangeEmailState.Loading()) }
                .catch { startIndicationFlow.emit(ChangeEmailState.Error(it.message.orEmpty())) }
                .collect {
                    // Order matters: the indication is first copied into contacts, and only then
                    // dropped from indications. Reversed, the lookup in the extension would find
                    // no match and copy nothing.
                    copyIndicationToContacts(cellIndicationId)
                    removeIndicationFromCell(cellIndicationId)
                    startIndicationFlow.emit(ChangeEmailState.Success(value = it))
                }
        }
    }

    /**
     * The two loads run as separate coroutines, so their results can arrive in either order. Each
     * one writes only its own list.
     */
    fun loadCell(cellId: Long) {
        if (cellId != 0L) {
            loadCellIndication(cellId)
            loadCellContact(cellId)
        } else {
            loadCellAllIndication()
            loadCellAllContact()
        }
    }
}
