/*
 * Walks the journey screens through the app's navigation graph. It clicks and checks by visible
 * text, and reads the current back stack entry to check the route and its key argument. The
 * JourneyServer comes from the global Koin context. A test can seed a plan, or flip the reachable
 * flag, before or between steps, and the screens load from it. The tests cover both lists, trail
 * detail, starting a plan, failed loads with retry, and the loading dialog of a start.
 */
package br.com.velrerix.presentation.journey

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import br.com.velrerix.MainActivity
import br.com.velrerix.data.network.JourneyServer
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import uistate.ChangeEmailState

@RunWith(RobolectricTestRunner::class)
class JourneyTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    /**
     * A getter rather than a stored value, so each read resolves against whichever Koin context is
     * current at that moment.
     */
    private val server get() = GlobalContext.get().get<JourneyServer>()
    /**
     * The entry of the screen now shown. The !! fails the test if the nav controller has no entry.
     */
    private val route get() = rule.activity.navHostController.currentBackStackEntry!!

    /**
     * Clicks the texts in the order given, so one call walks a whole menu path.
     */
    private fun tap(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).performClick() }

    private fun shows(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertIsDisplayed() }

    @Test
    fun menuOpensBothListsAndBackLeavesIt() {
        tap("Jornada", "Jornadas disponíveis")
        shows("Primeiros passos")
        rule.onNodeWithContentDescription("Voltar").performClick()
        tap("Minhas jornadas")
        shows("Vida de oração")
        rule.onNodeWithContentDescription("Voltar").performClick()
        // From the second list, the first back returns to the journey menu and this second one
        // leaves the menu. The page then shows "Igreja" and no longer has the menu's entries.
        rule.onNodeWithContentDescription("Voltar").performClick()
        shows("Igreja")
        rule.onNodeWithText("Minhas jornadas").assertDoesNotExist()
    }

    @Test
    fun aTappedTrailOpensItsDetail() {
        tap("Jornada", "Jornadas disponíveis", "Vida de oração")
        shows("Aprendendo a orar", "5 ETAPAS", "Descubra como construir uma rotina de oração, sozinho e em grupo.")
    }

    @Test
    fun startPlanOpensTheStartedPlanAboveTheMenu() {
        tap("Jornada", "Jornadas disponíveis", "Servir", "Começar plano")
        shows("Descobrindo seu dom", "1 etapa", "1. O chamado")
        // Starting the plan opens a route keyed "2". The server goes from its one plan to two.
        assertEquals("2", route.arguments?.getString("my_journey_detail_key"))
        assertEquals(2, server.plans().size)
        // Back from the started plan lands on the journey menu, not on the available detail the
        // plan was started from.
        rule.onNodeWithContentDescription("Voltar").performClick()
        shows("Jornadas disponíveis", "Minhas jornadas")
    }

    @Test
    fun myJourneysOpenTheDetailRouteOfThePlan() {
        // Seeds a started plan before the list opens, so "Minhas jornadas" has a second entry to
        // tap.
        server.startPlan(3)
        tap("Jornada", "Minhas jornadas")
        shows("Vida de oração")
        tap("Servir")
        assertEquals("my_journey_detail/{my_journey_detail_key}", route.destination.route)
        assertEquals("2", route.arguments?.getString("my_journey_detail_key"))
    }

    @Test
    fun myJourneyDetailShowsThePlanWithItsLessons() {
        tap("Jornada", "Minhas jornadas", "Vida de oração")
        shows("Aprendendo a orar", "5 etapas", "1. Por que orar", "5. Gratidão")
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // With the server unreachable, the list load fails and shows the error text. Once
        // reachable again, retry reloads the list.
        server.reachable = false
        tap("Jornada", "Jornadas disponíveis")
        shows("Não foi possível carregar.")
        server.reachable = true
        tap("Tentar novamente")
        shows("Primeiros passos")
        // A detail key the server has no plan for shows the same error message.
        rule.runOnUiThread { rule.activity.navHostController.navigate("my_journey_detail/9") }
        shows("Não foi possível carregar.")
    }

    @Test
    fun theLoadingDialogShowsWhileStartingAndAnErrorHidesIt() {
        tap("Jornada", "Jornadas disponíveis", "Servir")
        shows("Descobrindo seu dom")
        // Taken from the ViewModelProvider of the current back stack entry, so this is the
        // instance the screen uses. Setting journeyStartState to Loading shows the dialog. The
        // failed startPlan then hides it and leaves the route where it was.
        val viewModel = ViewModelProvider(route)[AvailableJourneyDetailViewModel::class.java]
        viewModel.journeyStartState.value = ChangeEmailState.Loading()
        rule.onNodeWithText("Carregando…").assertExists()
        server.reachable = false
        viewModel.startPlan()
        rule.onNodeWithText("Carregando…").assertDoesNotExist()
        assertEquals("available_journey_detail", route.destination.route)
    }

    @Test
    fun aDetailOpenedWithoutATrailCantStartAPlan() {
        // The detail route with no key shows an empty trail, "0 ETAPAS". Starting from it keeps
        // the route and leaves the server at its one plan.
        rule.runOnUiThread { rule.activity.navHostController.navigate("available_journey_detail") }
        shows("0 ETAPAS")
        tap("Começar plano")
        assertEquals("available_journey_detail", route.destination.route)
        assertEquals(1, server.plans().size)
    }
}
