/*
 * Walks the small groups screen in MainActivity: joining the first available group, seeing its
 * confirmation go away once the clock moves on, then leaving an approved group and finding it back
 * in the available list.
 */
package br.com.velrerix.presentation.smallgroup

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import br.com.velrerix.MainActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmallGroupsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun joinsAGroupThenLeavesIt() {
        rule.onNodeWithText("Pequenos grupos").performClick()
        rule.onAllNodesWithText("Participar")[0].performClick()
        rule.onNodeWithText("Você entrou no grupo.").assertIsDisplayed()
        // Four seconds of the test clock are enough for the confirmation to be dismissed.
        rule.mainClock.advanceTimeBy(4000)
        rule.onNodeWithText("Você entrou no grupo.").assertDoesNotExist()

        rule.onNodeWithText("Aprovados").performClick()
        rule.onNodeWithText("Casais em Cristo").performClick()
        rule.onNodeWithText("Você saiu do grupo.").assertIsDisplayed()

        rule.onNodeWithText("Disponíveis").performClick()
        // The second scrollable container holds the available groups; the scroll fails unless the
        // group just left is among them.
        rule.onAllNodes(hasScrollToIndexAction())[1].performScrollToNode(hasText("Casais em Cristo"))
    }
}
