/*
 * Checks the feeling history screen opened from MainActivity: two list tabs filtered by one search
 * field, and a configuration tab. The FeelingServer in Koin supplies history and configuration.
 * Tests change them before the tab opens or before a retry, and the screen shows what the server
 * holds at load time.
 */
package br.com.velrerix.presentation.feeling

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import br.com.velrerix.MainActivity
import br.com.velrerix.data.network.FeelingServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeelingHistoryTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the Koin context of the current test's activity.
     */
    private val server get() = GlobalContext.get().get<FeelingServer>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Opens the screen from its entry, then selects the tab by its label.
     */
    private fun openTab(tab: String) {
        rule.onNodeWithText("Histórico do sentimento").performClick()
        rule.onNodeWithText(tab).performClick()
    }

    @Test
    fun tabsListTheirEntriesUnderOneSearchAndShowTheConfiguration() {
        openTab("Notificações")
        rule.onNodeWithText("Sentimento registrado").assertIsDisplayed()
        // Text typed under the first tab keeps filtering after the switch. The schedule entry that
        // doesn't match it is absent there too.
        rule.onNode(hasSetTextAction()).performTextInput("como")
        rule.onNodeWithText("Sentimento registrado").assertDoesNotExist()
        rule.onNodeWithText("Conte como foi o seu dia.").assertIsDisplayed()

        rule.onNodeWithText("Agendamentos").performClick()
        rule.onNodeWithText("Nova pergunta agendada.").assertIsDisplayed()
        rule.onNodeWithText("Envio do lembrete agendado.").assertDoesNotExist()

        rule.onNodeWithText("Configuração").performClick()
        rule.onNodeWithText("Ativado").assertIsDisplayed()
        // The configuration tab shows the server configuration's values, formatted as text.
        rule.onNodeWithText("3 dias").assertIsDisplayed()
        rule.onNodeWithText("1 notificação sem resposta").assertIsDisplayed()
        rule.onNodeWithText("20/12/2026").performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("Criado em 02/11/2026 às 14:30").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun anEmptyHistoryGivesNoNextDate() {
        // Clearing the history before opening gives the configuration tab no next date to show.
        server.history.clear()
        openTab("Configuração")
        rule.onNodeWithText("Sem próxima data").performScrollTo().assertIsDisplayed()
    }

    @Test
    fun aConfigurationErrorShowsItsMessageAndRetryReloadsIt() {
        val configuration = server.configuration
        // Setting the configuration to null makes the configuration flow fail, so the error text
        // shows. Restoring it before the retry lets the reload succeed.
        server.configuration = null
        openTab("Configuração")
        rule.onNodeWithText("Não foi possível carregar a configuração.").assertIsDisplayed()

        server.configuration = configuration
        rule.onNodeWithText("Tentar novamente").performClick()
        rule.onNodeWithText("Ativado").assertIsDisplayed()
    }
}
