/*
 * Covers kids classroom reservations. The tests list reservations with paging and cancel selected
 * ones, create reservations for a date, and hit the errors of a full classroom, a ticked kid with
 * no classroom, a date with no classroom and a malformed date. search replaces the date field's
 * text and runs the search. choose ticks a kid and picks a classroom from its drop-down with one
 * press-and-release gesture. Results are checked on screen and through the KidsServer's
 * reservations call.
 */
package br.com.velrerix.presentation.kids

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import br.com.velrerix.MainActivity
import br.com.velrerix.data.network.KidsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import presentation.kids.navigation.KidsDestinations

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class KidsReservationTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    private val server get() = getKoin().get<KidsServer>()

    private fun openReservations() {
        rule.onNodeWithText("Kids").performScrollTo().performClick()
        rule.onNodeWithText("Reservas").performClick()
    }

    private fun search(date: String) {
        // onNode needs exactly one match, so the date field must be the only node on screen that
        // accepts text.
        rule.onNode(hasSetTextAction()).performTextReplacement(date)
        rule.onNodeWithText("Buscar salas").performClick()
    }

    /** Selects the [index]th kid found and chooses [classroom] for it in its drop-down. */
    private fun choose(index: Int, classroom: String) {
        rule.onAllNodes(isToggleable())[index].performClick()
        // Press and release are sent in one gesture, 100 ms apart.
        rule.onAllNodesWithText("Sala")[index].performTouchInput { down(center); advanceEventTime(100); up() } // a finger's press
        rule.onAllNodesWithText(classroom).onLast().performClick()
    }

    @Test
    fun reservationsListLoadsPagesAndCancelsTheSelected() {
        repeat(10) { // 16 reservations: one page of 15 and one more
            server.kids += server.kids[0].copy(id = 10 + it, fullName = "Criança ${it + 1}")
            // Maps kid id 10 + it to 4 or 5, alternating with each pass.
            server.reserve(mapOf(10 + it to 4 + it % 2))
        }
        openReservations()
        rule.onAllNodesWithText("Pedro Henrique Souza").onFirst().assertIsDisplayed()
        rule.onAllNodesWithText("Criança 10").assertCountEquals(0)
        rule.onNode(hasScrollAction()).performScrollToIndex(14)
        rule.onNode(hasScrollAction()).performScrollToIndex(15)
        // "Criança 10" is the sixteenth row. It appears only after scrolling past index 14, the
        // end of the first page, to index 15.
        rule.onNodeWithText("Criança 10").assertIsDisplayed()

        rule.onNode(hasScrollAction()).performScrollToIndex(0)
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onAllNodes(isToggleable())[1].performClick()
        // Ticking the first two rows and cancelling removes both. No "Sala Josué" reservation for
        // that date remains, while one "Sala Davi" row still shows.
        rule.onNodeWithText("Cancelar reservas").performClick()
        rule.onAllNodesWithText("Sala Josué · 04/01/2026 09:30").assertCountEquals(0)
        rule.onNodeWithText("Sala Davi · 04/01/2026 09:30").assertIsDisplayed() // Lucas's
        // The first four left start at id 3. Of the 16 reservations, 2 were cancelled, leaving the
        // total of 14.
        assertEquals(listOf(3, 4, 5, 6), server.reservations(4, 0, "").reservations.map { it.id })
        assertEquals(14, server.reservations(20, 0, "").totalCount)
    }

    @Test
    fun createReservationShowsItsResultAndBackReturns() {
        openReservations()
        rule.onNodeWithText("Nova reserva").performClick()
        rule.onNodeWithText("Reserve a sala das crianças").assertIsDisplayed()
        search("11/01/2026")
        choose(0, "Sala Davi")
        choose(2, "Sala Davi")
        rule.onNodeWithText("Crianças: Ana Clara Souza, Lucas Lima").assertIsDisplayed()
        rule.onNodeWithText("Reservar").performClick()
        rule.onNodeWithText("Reserva feita: Ana Clara Souza, Lucas Lima.").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        // With 6 earlier reservations plus the 2 new ones the list has 8 rows, and index 7 is the
        // last.
        rule.onNode(hasScrollAction()).performScrollToIndex(7)
        rule.onAllNodesWithText("Sala Davi · 11/01/2026 09:30").assertCountEquals(2)

        rule.onNodeWithText("Nova reserva").performClick()
        search("11/01/2026")
        choose(1, "Sala Josué") // no place left
        rule.onNodeWithText("Reservar").performClick()
        rule.onNodeWithText("Não foi possível fazer a reserva.").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        // The full classroom's refusal adds nothing. Back returns to the reservations route, whose
        // list has no "Sala Josué" row for that date.
        rule.onNodeWithContentDescription("Voltar").performClick()
        assertEquals(KidsDestinations.KidsReservation.route, rule.activity.navHostController.currentDestination?.route)
        rule.onAllNodesWithText("Sala Josué · 11/01/2026 09:30").assertCountEquals(0)
    }

    @Test
    fun reservationOfNoKidWithItsClassroomShowsTheError() {
        openReservations()
        rule.onNodeWithText("Nova reserva").performClick()
        search("11/01/2026")
        rule.onAllNodes(isToggleable())[0].performClick() // Ana, with no classroom
        // This sets the classroom on the second row while only the first is ticked. The ticked kid
        // has no classroom, the reservation fails, and the total stays at 6.
        rule.onAllNodesWithText("Sala")[1].performTouchInput { down(center); advanceEventTime(100); up() } // Pedro, not ticked
        rule.onAllNodesWithText("Sala Josué").onLast().performClick()
        rule.onNodeWithText("Reservar").performClick()
        rule.onNodeWithText("Não foi possível fazer a reserva.").assertIsDisplayed()
        assertEquals(6, server.reservations(20, 0, "").totalCount)
    }

    @Test
    fun searchWarnsOfNoClassroomAndShowsItsError() {
        openReservations()
        rule.onNodeWithText("Nova reserva").performClick()
        search("18/01/2026")
        rule.onNodeWithText("Nenhuma sala desta data recebe as crianças.").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        rule.onAllNodesWithText("Nenhuma sala desta data recebe as crianças.").assertCountEquals(0)
        // Dashes instead of slashes make the search itself fail, with a message different from the
        // no-classroom warning.
        search("11-01-2026")
        rule.onNodeWithText("Não foi possível buscar as salas disponíveis.").assertIsDisplayed()
    }
}
