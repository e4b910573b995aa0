/*
 * Drives a screen with three paginated lists (available small groups, pending memberships and
 * approved memberships) and lets the user join or leave a group. Each list is fetched through its
 * use case's flow, and each page is merged into the Compose state held in uiState. A separate
 * state flow per request reports Idle, Loading, Success or Error to the UI. The init block loads
 * the first page of every list, and the loadMore functions then page onward using the current list
 * size as the offset. Joining or leaving moves the item between lists locally once the request
 * succeeds, without refetching.
 */
package br.com.velrerix.presentation.smallgroup.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import l8.PaginationUtils
import of.SmallGroupsUiEvent
import of.SmallGroupsUiState
import p9.SmallGroupMembership
import qa.AssociateSmallGroupUseCase
import qa.DisassociateSmallGroupUseCase
import qa.GetApprovedSmallGroupsUseCase
import qa.GetAvailableSmallGroupsUseCase
import qa.GetPendingSmallGroupsUseCase
import y5.updateState

class SmallGroupsViewModel(
    private val getAvailableSmallGroupsUseCase: GetAvailableSmallGroupsUseCase,
    private val getPendingSmallGroupsUseCase: GetPendingSmallGroupsUseCase,
    private val getApprovedSmallGroupsUseCase: GetApprovedSmallGroupsUseCase,
    private val associateSmallGroupUseCase: AssociateSmallGroupUseCase,
    private val disassociateSmallGroupUseCase: DisassociateSmallGroupUseCase
): ViewModel() {

    /**
     * Holds the lists, the hasMore flags and the page limit. The helpers below replace it with
     * copies rather than changing lists in place.
     */
    val uiState: MutableState<SmallGroupsUiState> = mutableStateOf(SmallGroupsUiState())

    /**
     * The plain flows report the first-page load started in init, and the matching LoadState flows
     * report later pages, which keeps a first-load error apart from a paging error.
     */
    val availableState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val availableLoadState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())

    val pendingState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val pendingLoadState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())

    val approvedState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val approvedLoadState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())

    /**
     * Both start as Idle. They move to Loading, then to Success with the use case's result or to
     * Error with the exception message, which is empty when the message is null.
     */
    val associateState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val disassociateState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())

    /**
     * Starts all three first-page requests at offset 0 with the default limit of 10, not the limit
     * held in uiState. They run concurrently and may finish in any order.
     */
    init { loadAvailableGroups(availableState, 0); loadPendingGroups(pendingState, 0); loadApprovedGroups(approvedState, 0) }

    private fun loadApprovedGroups(
        stateFlow: MutableStateFlow<ChangeEmailState>,
        offset: Int,
        pageLimit: Int = 10
    ) {
        viewModelScope.launch {
            // Loading is emitted when collection starts. catch turns a failure into Error and ends
            // the flow without touching uiState.
            getApprovedSmallGroupsUseCase.execute(limit = pageLimit, offset = offset)
                .onStart { stateFlow.emit(ChangeEmailState.Loading()) }
                .catch { stateFlow.emit(ChangeEmailState.Error(it.message ?: "")) }
                .collect { value ->
                    uiState.updateState {
                        // New items are appended after those already held, and distinct() drops
                        // any equal to one already present, so a repeated page adds no duplicate
                        // rows. hasMoreApproved is replaced by what the latest page's pagination
                        // reports.
                        it.copy(
                            approvedGroups = uiState.value.approvedGroups
                                .plus(value.items)
                                .distinct(),
                            hasMoreApproved = PaginationUtils.hasNext(
                                value.pagination
                            )
                        )
                    }
                    // Success is emitted only after uiState holds the merged list, so an observer
                    // reacting to it reads the new items.
                    stateFlow.emit(ChangeEmailState.Success(value))
                }
        }
    }

    /**
     * Same steps as loadApprovedGroups, applied to availableGroups and hasMoreAvailable.
     */
    private fun loadAvailableGroups(
        stateFlow: MutableStateFlow<ChangeEmailState>,
        offset: Int,
        pageLimit: Int = 10
    ) {
        viewModelScope.launch {
            getAvailableSmallGroupsUseCase.execute(limit = pageLimit, offset = offset)
                .onStart { stateFlow.emit(ChangeEmailState.Loading()) }
                .catch { stateFlow.emit(ChangeEmailState.Error(it.message ?: "")) }
                .collect { value ->
                    uiState.updateState {
                        it.copy(
                            availableGroups = uiState.value.availableGroups
                                .plus(value.items)
                                .distinct(),
                            hasMoreAvailable = PaginationUtils.hasNext(
                                value.pagination
                            )
                        )
                    }
                    stateFlow.emit(ChangeEmailState.Success(value))
                }
        }
    }

    /**
     * Same steps as loadApprovedGroups, applied to pendingGroups and hasMorePending.
     */
    private fun loadPendingGroups(
        stateFlow: MutableStateFlow<ChangeEmailState>,
        offset: Int,
        pageLimit: Int = 10
    ) {
        viewModelScope.launch {
            getPendingSmallGroupsUseCase.execute(limit = pageLimit, offset = offset)
                .onStart { stateFlow.emit(ChangeEmailState.Loading()) }
                .catch { stateFlow.emit(ChangeEmailState.Error(it.message ?: "")) }
                .collect { value ->
                    uiState.updateState {
                        it.copy(
                            pendingGroups = uiState.value.pendingGroups
                                .plus(value.items)
                                .distinct(),
                            hasMorePending = PaginationUtils.hasNext(
                                value.pagination
                            )
                        )
                    }
                    stateFlow.emit(ChangeEmailState.Success(value))
                }
        }
    }

    /**
     * Does nothing when hasMoreApproved is false. Otherwise the offset is the count already held:
     * with 20 items and a page limit of 10, it requests items 20 to 29 and reports on
     * approvedLoadState.
     */
    fun loadMoreApprovedGroups() {
        if (uiState.value.hasMoreApproved) {
            loadApprovedGroups(approvedLoadState, uiState.value.approvedGroups.size, uiState.value.pageLimit)
        }
    }

    /**
     * Same guard and offset rule for available groups, reported on availableLoadState.
     */
    fun loadMoreAvailableGroups() {
        if (uiState.value.hasMoreAvailable) {
            loadAvailableGroups(availableLoadState, uiState.value.availableGroups.size, uiState.value.pageLimit)
        }
    }

    /**
     * Same guard and offset rule for pending groups, reported on pendingLoadState.
     */
    fun loadMorePendingGroups() {
        if (uiState.value.hasMorePending) {
            loadPendingGroups(pendingLoadState, uiState.value.pendingGroups.size, uiState.value.pageLimit)
        }
    }

    // After leaving a group it becomes available again and the membership is dropped from its list.
    private fun applyMembershipToLists(membership: SmallGroupMembership) {
        // The group is appended at the end of availableGroups with no duplicate check.
        uiState.updateState { addGroupToAvailable(membership, it) }

        // isApproved decides which list held the membership. Removal drops the first equal entry
        // and leaves the list unchanged if none matches.
        if (membership.isApproved) {
            uiState.updateState { removeMembershipFromApproved(membership, it) }
        } else {
            uiState.updateState { removeMembershipFromPending(membership, it) }
        }
    }

    // After joining a group it leaves the available list and the membership goes to approved or pending.
    private fun applyMembershipToGroup(membership: SmallGroupMembership) {
        // The joined group is the one held in the available list, or the membership's own when that
        // list no longer holds it (nothing is then removed from it).
        (uiState.value.availableGroups.firstOrNull { it.id == membership.smallGroup.id } ?: membership.smallGroup).let { group ->
            uiState.updateState { removeGroupFromAvailable(group, it) }

            // isApproved picks the target list, and the membership is appended with no duplicate
            // check.
            if (membership.isApproved) {
                uiState.updateState { addMembershipToApproved(membership, it) }
            } else {
                uiState.updateState { addMembershipToPending(membership, it) }
            }
        }
    }

    /**
     * Each helper below copies the passed state but reads the list it changes from uiState.value.
     * It then adds or removes one item with List plus or minus, and minus removes only the first
     * equal element.
     */
    private fun removeGroupFromAvailable(group: SmallGroup, state: SmallGroupsUiState): SmallGroupsUiState {
        return state.copy(availableGroups = uiState.value.availableGroups - group)
    }

    private fun addMembershipToApproved(membership: SmallGroupMembership, state: SmallGroupsUiState): SmallGroupsUiState {
        return state.copy(approvedGroups = uiState.value.approvedGroups + membership)
    }

    private fun addMembershipToPending(membership: SmallGroupMembership, state: SmallGroupsUiState): SmallGroupsUiState {
        return state.copy(pendingGroups = uiState.value.pendingGroups + membership)
    }

    private fun addGroupToAvailable(membership: SmallGroupMembership, state: SmallGroupsUiState): SmallGroupsUiState {
        return state.copy(availableGroups = uiState.value.availableGroups + membership.smallGroup)
    }

    private fun removeMembershipFromApproved(membership: SmallGroupMembership, state: SmallGroupsUiState): SmallGroupsUiState {
        return state.copy(approvedGroups = uiState.value.approvedGroups - membership)
    }

    private fun removeMembershipFromPending(membership: SmallGroupMembership, state: SmallGroupsUiState): SmallGroupsUiState {
        return state.copy(pendingGroups = uiState.value.pendingGroups - membership)
    }

    /**
     * ApplyPageLimit only changes state, while the other two events start requests.
     */
    fun onEvent(event: SmallGroupsUiEvent) {
        when (event) {
            is SmallGroupsUiEvent.AssociateGroup -> associateSmallGroup(
                basicUserResourceUri = event.basicUserResourceUri,
                smallGroupResourceUri = event.smallGroupResourceUri
            )

            is SmallGroupsUiEvent.ApplyPageLimit -> uiState.updateState { applyPageLimit(event, it) }
            is SmallGroupsUiEvent.DisassociateGroup -> disassociateSmallGroup(event.membership)
        }
    }

    /**
     * The stored limit is read only by the loadMore functions, so pages already loaded keep their
     * size.
     */
    private fun applyPageLimit(
        event: SmallGroupsUiEvent.ApplyPageLimit,
        state: SmallGroupsUiState
    ): SmallGroupsUiState =
        state.copy(
            pageLimit = event.pageLimit
        )

    /**
     * associateState reports this request. For each membership the use case emits, the lists are
     * updated first and Success is emitted after.
     */
    private fun associateSmallGroup(basicUserResourceUri: String, smallGroupResourceUri: String) {
        viewModelScope.launch {
            associateSmallGroupUseCase.execute(
                basicUserResourceUri = basicUserResourceUri,
                smallGroupResourceUri = smallGroupResourceUri,
            ).onStart { associateState.emit(ChangeEmailState.Loading()) }
                .catch { associateState.emit(ChangeEmailState.Error(it.message ?: "")) }
                .collect { value ->
                    applyMembershipToGroup(value)

                    associateState.emit(ChangeEmailState.Success(value))
                }
        }
    }

    /**
     * The membership passed in is the one removed from its list, and the use case's emitted value
     * is only forwarded inside Success.
     */
    private fun disassociateSmallGroup(membership: SmallGroupMembership) {
        viewModelScope.launch {
            disassociateSmallGroupUseCase.execute(
                resourceUri = membership.resourceUri,
            ).onStart { disassociateState.emit(ChangeEmailState.Loading()) }
                .catch { disassociateState.emit(ChangeEmailState.Error(it.message ?: "")) }
                .collect {
                    // If the request fails, catch emits Error on disassociateState and the lists
                    // stay unchanged.
                    applyMembershipToLists(membership)

                    disassociateState.emit(ChangeEmailState.Success(it))
                }
        }
    }

}
