/*
 * Checks SmallGroupsViewModel's paging, joining and leaving by sending it events and reading its
 * UI state along with the states of the join and leave requests. JUnit builds a new test instance
 * for each test, so each test takes a view model from the global Koin context as it starts, and
 * Koin is stopped after it.
 */
package br.com.velrerix.presentation.smallgroup

import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsViewModel
import of.SmallGroupsUiEvent.AssociateGroup
import of.SmallGroupsUiEvent.DisassociateGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import state.ChangeEmailState

/** The rules the small groups job rests on, through the view model, its use cases and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmallGroupsViewModelTest {
    private val viewModel: SmallGroupsViewModel = GlobalContext.get().get()
    /**
     * A getter, so every check reads the latest state.
     */
    private val state get() = viewModel.uiState.value

    @After
    fun tearDown() = stopKoin()

    @Test
    fun loadsMoreFromTheHeldCountWhileTheServerHasMore() {
        assertEquals(10, state.availableGroups.size)
        assertTrue(state.hasMoreAvailable)

        viewModel.loadMoreAvailableGroups()
        // Loading more adds one group to the 10 already held, and the server then reports no more.
        assertEquals(listOf(1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), state.availableGroups.map { it.id })
        assertFalse(state.hasMoreAvailable)
        // With nothing more to load, a further call leaves the list as it is.
        viewModel.loadMoreAvailableGroups()
        assertEquals(11, state.availableGroups.size)
    }

    @Test
    fun aGroupLeftAndPagedAgainIsHeldOnce() {
        // Leaving the only approved group, id 13, returns it to the available list, and the next
        // page must not add it a second time.
        viewModel.onEvent(DisassociateGroup(state.approvedGroups.single()))
        viewModel.loadMoreAvailableGroups()
        assertEquals(1, state.availableGroups.count { it.id == 13 })
    }

    @Test
    fun joiningMovesAGroupToApprovedOrPendingAndLeavingBringsItBack() {
        join(1)
        assertTrue(state.approvedGroups.any { it.smallGroup.id == 1 })
        join(4)
        assertTrue(state.pendingGroups.any { it.smallGroup.id == 4 })
        assertFalse(state.availableGroups.any { it.id == 1 || it.id == 4 })

        join(5) // it has no vacancies
        // A refused join sets the error state and leaves the group where it was.
        assertTrue(viewModel.associateState.value is ChangeEmailState.Error)
        assertTrue(state.availableGroups.any { it.id == 5 })

        viewModel.onEvent(DisassociateGroup(state.pendingGroups.single { it.smallGroup.id == 4 }))
        assertTrue(viewModel.disassociateState.value is ChangeEmailState.Success)
        assertFalse(state.pendingGroups.any { it.smallGroup.id == 4 })
        assertTrue(state.availableGroups.any { it.id == 4 })
    }

    @Test
    fun aGroupJoinedBeforeItsPageLoadsEndsInSuccess() {
        join(12) // on the second page, not loaded yet
        assertTrue(viewModel.associateState.value is ChangeEmailState.Success)
        assertTrue((state.approvedGroups + state.pendingGroups).any { it.smallGroup.id == 12 })
    }

    /**
     * Builds the join event from the user's URI and the group's URI for this id.
     */
    private fun join(id: Int) = viewModel.onEvent(AssociateGroup("/api/v1/basic_user/1/", "/api/v1/small_group/$id/"))
}
