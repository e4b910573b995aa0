/*
 * Checks the screen MainActivity opens on: the header text shows, and every item in entries has
 * its label on screen.
 */
package br.com.velrerix

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startsOnTheEntryList() {
        rule.onNodeWithText("Igreja").assertIsDisplayed()
        // Scrolling to each label first keeps entries below the fold from failing
        // assertIsDisplayed.
        entries.forEach { rule.onNodeWithText(rule.activity.getString(it.label)).performScrollTo().assertIsDisplayed() }
    }
}
