/*
 * Exercises the cell dashboard, its indications and contacts through MainActivity under
 * Robolectric. Data comes from the CellServer in Koin. Tests read it back with getKoin to confirm
 * changes, or replace it with loadKoinModules before the first screen opens. Activities the
 * dashboard starts are only recorded, so tests inspect their intents. Only the report activity is
 * built and shown.
 */
package br.com.velrerix.presentation.cell

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import br.com.velrerix.MainActivity
import br.com.velrerix.data.network.CellServer
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uistate.ChangeEmailState

/**
 * The width check in the resume test relies on this 411dp-wide screen, and the tall height keeps
 * more cards on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class CellTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    private fun openMyCell() = rule.onNodeWithText("Minha célula").performClick()

    /** The intent that a tap on the first [text] started. */
    private fun started(text: String): Intent {
        // Several cards can share a label, and onNodeWithText fails on more than one match, hence
        // the first of all matches.
        rule.onAllNodesWithText(text)[0].performClick()
        return shadowOf(rule.activity).nextStartedActivity
    }

    @Test
    fun myCellDashboardOpensReportsAndIndications() {
        openMyCell()
        rule.onNodeWithText("Célula Esperança").assertIsDisplayed()
        rule.onNodeWithText("3").assertIsDisplayed() // 2 + 1 indications of the two cells

        val reports = started("Ver relatórios")
        assertEquals(ReportCellMeetingActivity::class.java.name, reports.component!!.className)
        assertEquals(true, started("Novo relatório").getBooleanExtra("new_report", false))
        // It needs performScrollTo first, which started() doesn't do, so the intent is read
        // directly.
        rule.onAllNodesWithText("Novo relatório")[1].performScrollTo().performClick() // a cell with no report yet
        assertEquals(2L, shadowOf(rule.activity).nextStartedActivity.getLongExtra("id", 0))
        assertEquals(MaterialCellActivity::class.java.name, started("Ver materiais").component!!.className)
        val material = started("Abrir material")
        assertEquals(MaterialCellDetailActivity::class.java.name, material.component!!.className)
        assertEquals("https://igreja.example/materiais/atos-2.pdf", material.getStringExtra("material_url"))
        // Built from the recorded intent. Its content is a single TextView listing the cell id and
        // name it received.
        val report = Robolectric.buildActivity(ReportCellMeetingActivity::class.java, reports).setup().get()
        val shown = report.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
        assertEquals("id: 1\nname: Célula Esperança", shown.text.toString())

        // The first cell's indications hold only its own people, so a name from another cell is
        // absent.
        rule.onAllNodesWithText("Ver indicações")[0].performClick()
        rule.onNodeWithText("Ana Souza").assertIsDisplayed()
        rule.onAllNodesWithText("Daniel Rocha").assertCountEquals(0)
    }

    @Test
    fun cellIndicationsStartIncludeAndCloseContacts() {
        openMyCell()
        rule.onNodeWithText("3").performClick() // every cell's indications
        rule.onNodeWithText("Daniel Rocha").assertIsDisplayed()
        rule.onAllNodesWithText("Incluir").assertCountEquals(2)

        // Starting a contact moves the person from indications to contacts. That leaves one fewer
        // start button and a third Incluir.
        rule.onAllNodesWithText("Iniciar contato")[0].performClick()
        rule.onNodeWithText("Contato iniciado.").assertIsDisplayed()
        rule.onAllNodesWithText("Iniciar contato").assertCountEquals(2)
        rule.onAllNodesWithText("Incluir").assertCountEquals(3)
        val server = getKoin().get<CellServer>()
        // contacts(null) asks the server directly, so the change is confirmed beyond the screen.
        assertEquals(listOf("Ana Souza", "Carla Dias", "Elisa Prado"), server.contacts(null).map { it.name })

        // Including and confirming removes that person from the server's contacts as well as the
        // screen.
        rule.onAllNodesWithText("Incluir")[0].performClick()
        rule.onNodeWithText("Confirmar").performClick()
        rule.onNodeWithText("Pessoa incluída na célula.").assertIsDisplayed()
        rule.onAllNodesWithText("Carla Dias").assertCountEquals(0)
        assertEquals(listOf("Ana Souza", "Elisa Prado"), server.contacts(null).map { it.name }) // Carla is a contact no more

        // Confirming a close with no reason only shows the prompt for one. After a reason is
        // typed, the close goes through and one Encerrar remains.
        rule.onAllNodesWithText("Encerrar")[0].performClick()
        rule.onNodeWithText("Confirmar").performClick()
        rule.onNodeWithText("Escreva o motivo para encerrar.").assertIsDisplayed()
        rule.onNode(hasSetTextAction()).performTextInput("Mudou de cidade")
        rule.onNodeWithText("Confirmar").performClick()
        rule.onNodeWithText("Contato encerrado.").assertIsDisplayed()
        rule.onAllNodesWithText("Encerrar").assertCountEquals(1)
    }

    @Test
    fun dashboardShowsErrorRetriesEmptyReloadsOnResumeAndOneCardFullWidth() {
        // Registered before the dashboard opens, so it is the CellServer the dashboard loads from.
        // calls++ yields the old count: 0 throws, 1 gives no cells, and 2 onward keep the real
        // data's first cell.
        loadKoinModules(module {
            single<CellServer> {
                object : CellServer() {
                    var calls = 0
                    override fun dashboard() = when (calls++) {
                        0 -> throw IOException("sem conexão")
                        1 -> emptyList()
                        else -> super.dashboard().take(1)
                    }
                }
            }
        })
        openMyCell()
        // While the first load fails, the indications count reads 0.
        rule.onNodeWithText("0").assertIsDisplayed()
        // Tapping the error text retries. The second call returns no cells, so the empty message
        // shows.
        rule.onNodeWithText("Não foi possível carregar", substring = true).performClick()
        rule.onNodeWithText("Você ainda não lidera nenhuma célula.").assertIsDisplayed()

        // Dropping to STARTED and back to RESUMED reloads on resume. This third call leaves one
        // cell.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.onNodeWithText("2").assertIsDisplayed() // the one cell left has 2 indications
        // With one card left, the card spans nearly the whole 411dp width.
        rule.onNodeWithText("Novo relatório").assertWidthIsAtLeast(340.dp)
    }

    @Test
    fun indicationLoadAndRequestErrorsShow() {
        // An unknown cell id makes the not-found message show in two places.
        rule.runOnUiThread { rule.activity.navHostController.navigate("cell_indication/99") }
        rule.onAllNodesWithText("Célula 99 não encontrada", substring = true).assertCountEquals(2)

        rule.runOnUiThread { rule.activity.navHostController.navigate("cell_indication/1") }
        rule.onNodeWithText("Carla Dias").assertIsDisplayed()
        // Closing contact 13 on the server behind the screen makes the screen's own close fail,
        // and its row stays.
        getKoin().get<CellServer>().closeContact(13, "closed", "encerrado em outro aparelho")
        rule.onNodeWithText("Encerrar").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Não atende")
        rule.onNodeWithText("Confirmar").performClick()
        rule.onNodeWithText("Não foi possível concluir", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Encerrar").assertIsDisplayed() // the contact stays
    }

    @Test
    fun aContactIncludedThatTheListDoesNotHoldEndsInSuccess() {
        // The view model is taken from Koin for cell 1 with no screen. Contact 12 starts on the
        // server after the view model loads its contacts, so including 12 finds no row for it. The
        // include still ends in Success, and only 13 remains.
        val viewModel = getKoin().get<CellIndicationViewModel> { parametersOf(1L) }
        getKoin().get<CellServer>().startContact(12) // started on another device after the list loaded
        rule.runOnUiThread { viewModel.includeMyCell(12, "concluded") }
        assertTrue(viewModel.includeContactFlow.value is ChangeEmailState.Success)
        assertEquals(listOf(13L), viewModel.stateHolder.value.contacts.map { it.id })
    }
}
