/*
 * Exercises kids check-in and check-out through the main activity. It checks both what the screens
 * show and what the KidsServer from Koin records. checkedInToday reads today's check-ins straight
 * from the server for comparison. The printer test swaps in a server with the printer module on,
 * grants the camera permission, and answers the QR reader's result through the Robolectric shadow.
 * The check-out tests add enough kids to need a second page. They also call the check-out view
 * model directly to check the row count after a load.
 */
package br.com.velrerix.presentation.kids

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import br.com.velrerix.MainActivity
import br.com.velrerix.data.network.KidsServer
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.components.QRCodeReaderActivity
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import checkin.CheckInPayload
import checkin.CheckInRequest
import com.google.zxing.client.android.Intents
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class KidsCheckInTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Resolved on every read, so after loadKoinModules it returns the KidsServer bound by the
     * module loaded then.
     */
    private val server get() = getKoin().get<KidsServer>()

    /**
     * Takes up to 15 of today's check-ins from offset 0, in the server's order, as child full
     * names.
     */
    private fun checkedInToday() = server.checkIns(15, 0, LocalDate.now().toString()).checkouts.map { it.child?.fullname }

    private fun openKidsMenu(option: String) {
        // The Kids entry may lie below the visible area, so it is scrolled to before the click.
        rule.onNodeWithText("Kids").performScrollTo().performClick()
        rule.onNodeWithText(option).performClick()
    }

    /** Picks the [index]th kid of the check-in and the classroom of its reservation. */
    private fun pick(index: Int, classroom: String) {
        // Toggleable nodes are the kids' checkboxes in screen order. The "Sala" drop-down and the
        // classroom are taken with onLast, so a classroom name already shown as a label is not
        // clicked in place of the open menu's option.
        rule.onAllNodes(isToggleable())[index].performClick()
        rule.onAllNodesWithText("Sala").onLast().performClick()
        rule.onAllNodesWithText(classroom).onLast().performClick()
    }

    @Test
    fun twoKidsCheckedInShowTheirQrCode() {
        openKidsMenu("Check-in")
        pick(0, "Sala Davi")
        pick(2, "Sala Davi")
        rule.onNodeWithText("Fazer check-in").performClick()

        rule.onNodeWithText("KIDS-0001").assertIsDisplayed()
        rule.onNodeWithText("Ana Clara Souza").assertIsDisplayed()
        rule.onNodeWithText("Lucas Lima").assertIsDisplayed()
        // Three names: the kid already checked in, then the two just picked, in that order.
        assertEquals(listOf("Pedro Henrique Souza", "Ana Clara Souza", "Lucas Lima"), checkedInToday())
        // Ana's other "Sala Davi" reservation is of another date: today's classroom is the one offered
        val today = server.checkIns(15, 0, LocalDate.now().toString()).checkouts.map { it.classroom?.startDate }
        // All three of today's check-ins start at 09:30 on the current date.
        assertEquals(List(3) { "${LocalDate.now()}T09:30:00" }, today)
    }

    @Test
    fun printerCheckInReadsTheQrCodeOfAKnownPrinter() {
        loadKoinModules(module {
            // An anonymous subclass overrides only config(). It copies the parent's config with
            // useModuleWithPrinter set, so every other server call behaves as before. Loaded after
            // the rule started, it replaces the KidsServer binding for the rest of the test.
            single<KidsServer> { object : KidsServer() { override fun config() = super.config().copy(useModuleWithPrinter = true) } }
        })
        // Granted up front, so the permission is already held when "Ler QR code" asks for the
        // camera.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        openKidsMenu("Check-in")
        pick(0, "Sala Davi")
        rule.onNodeWithText("Fazer check-in").performClick()
        rule.onNodeWithText("Check-in com impressora").assertIsDisplayed()
        scan(null) // the reader closed without a code: the button starts it again

        scan("IMPRESSORA-DESCONHECIDA")
        rule.onNodeWithText("Impressora IMPRESSORA-DESCONHECIDA não encontrada").assertIsDisplayed()
        rule.onNodeWithText("Tentar novamente").performClick()
        // An unknown printer code shows the not-found message. Retry clears it, but nothing new
        // was checked in, so only the earlier kid is listed.
        assertEquals(listOf("Pedro Henrique Souza"), checkedInToday())

        // A printer code the server knows completes the check-in, adding the picked kid after the
        // earlier one.
        scan("IMPRESSORA-SALA-DAVI")
        rule.onNodeWithText("Check-in de Ana Clara Souza feito.").assertIsDisplayed()
        assertEquals(listOf("Pedro Henrique Souza", "Ana Clara Souza"), checkedInToday())
    }

    /** Taps "Ler QR code" and answers the camera's reader with [code], or cancels it when null. */
    private fun scan(code: String?) {
        rule.onNodeWithText("Ler QR code").performClick()
        // Lets the click's launch reach the shadow before the started activity is read.
        rule.waitForIdle()
        val reader = shadowOf(rule.activity).nextStartedActivityForResult
        // The launched activity must be the QR reader, identified by its class name.
        assertEquals(QRCodeReaderActivity::class.java.name, reader.intent.component!!.className)
        // The result is delivered on the UI thread. A null code gives RESULT_CANCELED with a null
        // extra, any other code gives RESULT_OK with the code under Intents.Scan.RESULT.
        rule.runOnUiThread {
            val result = if (code == null) Activity.RESULT_CANCELED else Activity.RESULT_OK
            shadowOf(rule.activity).receiveResult(reader.intent, result, Intent().putExtra(Intents.Scan.RESULT, code))
        }
    }

    @Test
    fun checkoutPagesSelectsAndChecksKidsOut() {
        // Adds 15 copies of the first kid, ids 100 to 114 with matching names. It checks all of
        // them into classroom 1 in one request. With the existing check-in that makes 16, so
        // "Criança 114" lies beyond the first page.
        repeat(15) { server.kids += server.kids[0].copy(id = 100 + it, fullName = "Criança ${100 + it}") }
        server.checkIn(CheckInRequest(null, (100..114).map { CheckInPayload("/api/v1/kids/classroom/1/", "/api/v1/kids/child/$it/") }))
        openKidsMenu("Check-out")
        rule.onNodeWithText("Pedro Henrique Souza").assertIsDisplayed()
        rule.onAllNodesWithText("Criança 114").assertCountEquals(0)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Carregar mais"))
        rule.onNodeWithText("Carregar mais").performClick()
        rule.onNodeWithText("Criança 114").assertIsDisplayed()
        // After the second page loads, "Carregar mais" is gone, so nothing is left to load.
        rule.onAllNodesWithText("Carregar mais").assertCountEquals(0)

        rule.onNodeWithText("Fazer check-out").performClick()
        // Check-out with no kid selected shows this prompt instead of calling the server.
        rule.onNodeWithText("Selecione ao menos uma criança").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()

        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Pedro Henrique Souza"))
        // With the list scrolled to the kid already checked in, the first toggleable node is its
        // checkbox.
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onNodeWithText("Fazer check-out").performClick()
        rule.onNodeWithText("Check-out feito").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        // Of the 16, one is checked out, leaving 15. This is also the most checkedInToday ever
        // asks for.
        assertEquals(15, checkedInToday().size)
        // Reopening check-out reloads the list without the kid just checked out.
        rule.onNodeWithText("Check-out").performClick()
        rule.onAllNodesWithText("Pedro Henrique Souza").assertCountEquals(0)
    }

    @Test
    fun checkoutListLoadedAgainHoldsEachKidOnce() {
        // The view model resolved from Koin is loaded on the UI thread. Its state then holds the
        // one checked-in kid once, and loadedCount is 1.
        val viewModel = getKoin().get<KidsCheckoutViewModel>()
        rule.runOnUiThread { viewModel.loadCheckoutList() }
        assertEquals(listOf("Pedro Henrique Souza"), viewModel.uiState.value.checkouts.map { it.child?.fullname })
        assertEquals(1, viewModel.uiState.value.loadedCount)
    }
}
