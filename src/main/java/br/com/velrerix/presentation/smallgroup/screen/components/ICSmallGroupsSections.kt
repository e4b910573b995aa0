/*
 * Lists the small groups in three sections: groups open to join, joins awaiting approval, and
 * groups joined. All three share one paginated list. The available section builds cards from
 * SmallGroup and turns a tap into AssociateGroup with the signed-in user's resource URI. The
 * pending and approved sections go through MembershipsSection, where a tap sends DisassociateGroup
 * with the membership. Each section passes its items, its hasMore flag and onLoadMore to
 * SmallGroupsSection. That composable shows a spinner while the state flow is Loading. Otherwise
 * it shows a LazyColumn whose trailing spinner row asks for the next page.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import br.com.velrerix.data.network.SmallGroupServer
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import kotlinx.coroutines.flow.StateFlow
import of.SmallGroupsUiEvent
import of.SmallGroupsUiState
import org.koin.compose.koinInject
import p9.SmallGroupMembership
import state.ChangeEmailState
import theme.AppTheme

/** The groups open to join; a tap on one joins it as the signed-in user. */
@Composable
internal fun ICAvailableSmallGroupsSection(
    modifier: Modifier = Modifier,
    stateFlow: StateFlow<ChangeEmailState>,
    uiState: SmallGroupsUiState,
    onEvent: (SmallGroupsUiEvent) -> Unit,
    onLoadMore: () -> Unit,
) {
    // The server is resolved from Koin when the section composes, and signedInUser is read there.
    // A tap therefore sends the user read at the last composition.
    val basicUserResourceUri = koinInject<SmallGroupServer>().signedInUser
    // The lambda's parameter type is written out so that the generic item type resolves to
    // SmallGroup.
    SmallGroupsSection(modifier, stateFlow, uiState.availableGroups, uiState.hasMoreAvailable, onLoadMore) { group: SmallGroup ->
        ICSmallGroupCard(
            title = group.name,
            description = group.description,
            onClick = { onEvent(SmallGroupsUiEvent.AssociateGroup(basicUserResourceUri, group.resourceUri)) },
            groupState = GroupState.AVAILABLE,
        )
    }
}

/** The joins awaiting the group's approval; a tap on one leaves it. */
@Composable
internal fun ICPendingSmallGroupsSection(
    modifier: Modifier = Modifier,
    stateFlow: StateFlow<ChangeEmailState>,
    uiState: SmallGroupsUiState,
    onEvent: (SmallGroupsUiEvent) -> Unit,
    onLoadMore: () -> Unit,
) {
    // Only the list, its hasMore flag and the tab state differ from the approved section.
    MembershipsSection(modifier, stateFlow, uiState.pendingGroups, uiState.hasMorePending, onEvent, onLoadMore, GroupState.PENDING)
}

/** The groups joined; a tap on one leaves it. */
@Composable
internal fun ICApprovedSmallGroupsSection(
    modifier: Modifier = Modifier,
    stateFlow: StateFlow<ChangeEmailState>,
    uiState: SmallGroupsUiState,
    onEvent: (SmallGroupsUiEvent) -> Unit,
    onLoadMore: () -> Unit,
) {
    // Same path as the pending section, with the approved list and flag.
    MembershipsSection(modifier, stateFlow, uiState.approvedGroups, uiState.hasMoreApproved, onEvent, onLoadMore, GroupState.APPROVED)
}

/**
 * Used by the pending and approved sections. A tap always disassociates, whichever tab the
 * membership is in; groupState is only passed on to the card.
 */
@Composable
private fun MembershipsSection(
    modifier: Modifier,
    stateFlow: StateFlow<ChangeEmailState>,
    memberships: List<SmallGroupMembership>,
    hasMore: Boolean,
    onEvent: (SmallGroupsUiEvent) -> Unit,
    onLoadMore: () -> Unit,
    groupState: GroupState,
) {
    SmallGroupsSection(modifier, stateFlow, memberships, hasMore, onLoadMore) { membership ->
        ICSmallGroupCard(
            title = membership.smallGroup.name,
            description = membership.smallGroup.description,
            onClick = { onEvent(SmallGroupsUiEvent.DisassociateGroup(membership)) },
            groupState = groupState,
        )
    }
}

/**
 * A spinner while the first page loads, then the list; while the server has more, reaching the
 * list's end asks for the next page.
 */
@Composable
private fun <T> SmallGroupsSection(
    modifier: Modifier,
    stateFlow: StateFlow<ChangeEmailState>,
    items: List<T>,
    hasMore: Boolean,
    onLoadMore: () -> Unit,
    card: @Composable (T) -> Unit,
) {
    // The check applies to any Loading state. If loading a later page also sets Loading, the whole
    // list gives way to the centred spinner until the state changes. The early return skips the
    // list and its load-more row.
    if (stateFlow.collectAsState().value is ChangeEmailState.Loading) {
        Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(AppTheme.dimens.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.large),
    ) {
        // Items have no key, so the list tracks them by position.
        items(items) { card(it) }
        // The trailing row exists only while the server reports more, so onLoadMore can't fire
        // once hasMore is false.
        if (hasMore) {
            item {
                // The effect runs when the row first composes, which happens when it is scrolled
                // into view. It runs again whenever the list size changes while the row is still
                // composed. For example: 20 items with the row visible causes a call; a page
                // arriving that makes it 40 causes another call. If the size doesn't change, there
                // is no repeat call.
                LaunchedEffect(items.size) { onLoadMore() }
                Box(Modifier.fillMaxWidth().padding(AppTheme.dimens.large), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}
