/*
 * Drives MainActivity's kids screens under Robolectric through Compose test finders, with the kids
 * data coming from the KidsServer held in Koin. Each test opens the kids entry, acts on the screen
 * and then checks what is shown, the toasts Robolectric records, the navigation route and the
 * lists the server now keeps. One test swaps in its own server by loading a Koin module before
 * opening the screen, and every test ends by stopping Koin.
 */
package br.com.velrerix.presentation.kids

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import br.com.velrerix.MainActivity
import br.com.velrerix.data.network.KidsServer
import br.com.velrerix.domain.model.kids.KidsConfig
import br.com.velrerix.domain.model.kids.Kinship
import java.io.IOException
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
import org.robolectric.shadows.ShadowToast
import presentation.kids.navigation.KidsDestinations

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class KidsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    /**
     * A getter, so each read asks the current Koin context and gets any server a test loaded in
     * place of the seeded one.
     */
    private val server get() = getKoin().get<KidsServer>()

    /**
     * The entry may sit below the fold of a scrolling screen, so it is scrolled into view before
     * the click.
     */
    private fun openKids() = rule.onNodeWithText("Kids").performScrollTo().performClick()

    private fun route() = rule.activity.navHostController.currentDestination?.route

    @Test
    fun kidsListOpensDetailAndRegistration() {
        openKids()
        rule.onNodeWithText("Ana Clara Souza").assertIsDisplayed()
        rule.onNodeWithText("Lucas Lima").assertIsDisplayed()
        rule.onNodeWithText("Reservas").assertIsDisplayed() // the seed's config enables it

        rule.onNodeWithText("Nova").performClick()
        assertEquals(KidsDestinations.KidsNew.route, route())
        // Navigation controller calls belong on the main thread, so the pop back to the list runs
        // through runOnUiThread.
        rule.runOnUiThread { rule.activity.navHostController.popBackStack() }
        rule.onNodeWithText("Pedro Henrique Souza").performClick()
        rule.onNodeWithText("TDAH").assertIsDisplayed()
        // Pedro Henrique Souza's detail route carries his id as the string argument kidId.
        assertEquals("2", rule.activity.navHostController.currentBackStackEntry?.arguments?.getString("kidId"))
    }

    @Test
    fun emptyListShowsToastsAndStays() {
        // Clearing the server's list before the kids screen opens makes its first load come back
        // empty.
        server.kids.clear()
        openKids()
        rule.onNodeWithText("Check-in").performClick()
        assertEquals("Cadastre uma criança para fazer o check-in.", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Check-out").performClick()
        assertEquals("Cadastre uma criança para fazer o check-out.", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Reservas").performClick()
        assertEquals("Cadastre uma criança para fazer reservas.", ShadowToast.getTextOfLatestToast())
        // Each refused action only shows a toast, so the route stays on the list.
        assertEquals(KidsDestinations.KidsList.route, route())
    }

    @Test
    fun loadErrorRetriesAndConfigHidesCheckOption() {
        // Replaces the Koin KidsServer before the screen asks for it; KidsServer is open, so the
        // object overrides just the kids page and the settings.
        loadKoinModules(module {
            single<KidsServer> {
                object : KidsServer() {
                    var calls = 0
                    /**
                     * Post-increment: the first call sees 0 and throws, so the screen shows its
                     * error; the retry sees 1 and gets the seeded page.
                     */
                    override fun kids(limit: Int, offset: Int) = if (calls++ == 0) throw IOException("sem conexão") else super.kids(limit, offset)
                    /**
                     * Turning these settings off removes the Reservas action and the
                     * can't-go-alone line from the detail.
                     */
                    override fun config() = KidsConfig(isCheckEnabled = false, checkInCheckOutAuthorizedChildren = false, useModuleWithPrinter = false)
                }
            }
        })
        openKids()
        rule.onNodeWithText("Não foi possível carregar.").assertIsDisplayed()
        rule.onNodeWithText("Tentar novamente").performClick()
        rule.onNodeWithText("Ana Clara Souza").performClick()
        rule.onAllNodesWithText("Reservas").assertCountEquals(0)
        rule.onNodeWithText("Usa óculos").assertIsDisplayed()
        rule.onAllNodesWithText("Não pode sair sozinha").assertCountEquals(0) // authorized children off
    }

    @Test
    fun kidDetailShowsTheKidCallsAGuardianAndOpensItsGuardians() {
        openKids()
        rule.onNodeWithText("Ana Clara Souza").performClick()
        // A substring match finds the birthdate even when the node's text holds more than the
        // date.
        rule.onNodeWithText("14/03/2019", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Feminino").assertIsDisplayed()
        rule.onNodeWithText("Sala Davi").assertIsDisplayed()
        rule.onNodeWithText("Pode ser fotografada").assertIsDisplayed()
        rule.onNodeWithText("Tem restrição alimentar").assertIsDisplayed()
        rule.onNodeWithText("Não come glúten").assertIsDisplayed()
        rule.onNodeWithText("Sem alergias").assertIsDisplayed()
        rule.onNodeWithText("Não pode sair sozinha").assertIsDisplayed() // authorized children on
        rule.onAllNodesWithText("07/12/2025 · Sala Davi").assertCountEquals(1)

        val guardiansCard = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Responsáveis"))) // edit, then a call a guardian
        // The third clickable node of the guardians card dials a guardian.
        guardiansCard[2].performClick()
        // Robolectric records the started intent instead of opening a dialer, so the test reads it
        // back.
        val dial = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number goes into the tel: URI as written, punctuation and spaces included.
        assertEquals("tel:(11) 98888-1020", dial.data.toString())

        guardiansCard[0].performClick()
        rule.onNodeWithText("Responsáveis de Ana Clara Souza").assertIsDisplayed()
    }

    @Test
    fun guardiansDeleteCreateAndEdit() {
        openKids()
        rule.onNodeWithText("Ana Clara Souza").performClick()
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Responsáveis")))[0].performClick()

        // The clickable node inside Paula Souza's row removes her; deleteGuardian only allows this
        // while the kid has more than one guardian, and Marcos Souza remains.
        rule.onNode(hasClickAction() and hasAnyAncestor(hasText("Paula Souza"))).performClick()
        rule.onAllNodesWithText("Paula Souza").assertCountEquals(0)
        assertEquals(listOf("Marcos Souza"), server.guardians(1).map { it.name })

        rule.onNodeWithContentDescription("Novo responsável").performClick()
        rule.onNodeWithText("Salvar").performClick()
        // Saving the empty form marks two fields as required.
        rule.onAllNodesWithText("Campo obrigatório").assertCountEquals(2)
        // Fields are found by their label text among the nodes that take text input.
        rule.onNode(hasSetTextAction() and hasText("Nome")).performTextInput("Helena Souza")
        rule.onNode(hasSetTextAction() and hasText("Celular")).performTextInput("(11) 95555-0000")
        rule.onNodeWithText("Avô ou avó").performClick()
        rule.onNodeWithText("Salvar").performClick()
        rule.onNodeWithText("Helena Souza").assertIsDisplayed()
        // A new guardian's id is given by the server, so Helena is looked up by name.
        val helena = server.guardians(1).single { it.name == "Helena Souza" }
        assertEquals(Kinship.GRANDPARENT, helena.kinship)

        rule.onNodeWithText("Marcos Souza").performClick()
        // In the edit form the name field is found by its current value.
        rule.onNode(hasSetTextAction() and hasText("Marcos Souza")).performTextReplacement("Marcos Souza Filho")
        rule.onNodeWithText("Salvar").performClick()
        rule.onNodeWithText("Marcos Souza Filho").assertIsDisplayed()
        // Saving keeps Marcos's id 101, so the server replaced his entry in place instead of
        // adding another.
        assertEquals("Marcos Souza Filho", server.guardian(101).name)
    }
}
