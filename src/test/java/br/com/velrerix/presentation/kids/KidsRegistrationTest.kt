/*
 * Fills the kid registration pager through the UI and checks the kid the KidsServer stores. The
 * helpers find text fields by their hint, open drop-downs with a split press, and answer the
 * gallery or camera intent through the Robolectric shadow so a photo is set. One test walks the
 * validation errors of both pages before saving. The other submits a name the server already holds
 * and expects its error dialog.
 */
package br.com.velrerix.presentation.kids

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import br.com.velrerix.MainActivity
import br.com.velrerix.data.network.KidsServer
import br.com.velrerix.domain.model.kids.Kinship
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class KidsRegistrationTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    private val server get() = getKoin().get<KidsServer>()

    /**
     * A field is the node that accepts text and has the hint among its descendants. The search
     * runs on the unmerged tree so the hint's own node can be matched as a descendant.
     */
    private fun field(hint: String) = rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText(hint)), useUnmergedTree = true)

    /** The drop-down opens on the press that its field sees, so the press and the release come apart. */
    private fun choose(hint: String, option: String) {
        val node: SemanticsNodeInteraction = rule.onNodeWithText(hint, useUnmergedTree = true)
        node.performTouchInput { down(center) }
        // Lets the press open the menu before the release is sent.
        rule.waitForIdle()
        node.performTouchInput { up() }
        rule.onNodeWithText(option).performClick()
    }

    /** Answers the gallery or the camera that the photo sheet started, as the device would. */
    private fun choosePhoto(source: String, action: String, answer: Intent) {
        rule.onNodeWithText("Escolher foto").performClick()
        rule.onNodeWithText(source).performClick()
        // The last activity started for a result is the picker. Its action is checked, then the
        // given answer is returned with RESULT_OK. "Trocar foto" appearing shows the photo was
        // accepted.
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
        rule.onNodeWithText("Trocar foto").assertIsDisplayed()
    }

    /** Kids, then "Nova": the first page with [name], [birthday] (its digits), a girl and her mother. */
    private fun fillFirstPage(name: String, birthday: String) {
        rule.onNodeWithText("Kids").performClick()
        rule.onNodeWithText("Nova").performClick()
        // An empty name skips typing, so the page can be submitted with the name missing.
        if (name.isNotEmpty()) field("Nome completo").performTextInput(name)
        // The birthday is typed as digits and the field shows them formatted, so "31022020" reads
        // "31/02/2020".
        field("DD/MM/AAAA").performTextInput(birthday)
        choose("Selecione", "Feminino")
        choose("Você é da criança", "Mãe")
    }

    @Test
    fun registersAKidWithItsRestrictionsAndPhoto() {
        // 31 February is no real date, so "Próximo" shows both the missing-name error and the
        // invalid-date error.
        fillFirstPage("", "31022020")
        choosePhoto("Galeria", Intent.ACTION_GET_CONTENT, Intent().setData(Uri.parse("content://media/external/images/7")))
        rule.onNodeWithText("Próximo").performClick()
        rule.onNodeWithText("Informe o nome da criança").assertIsDisplayed()
        rule.onNodeWithText("Data de nascimento inválida").assertIsDisplayed()

        field("Nome completo").performTextInput("Sofia Lima")
        // Found by its formatted text, the date's digits are replaced with 28 February.
        rule.onNode(hasSetTextAction() and hasText("31/02/2020")).performTextReplacement("28022020")
        rule.onNodeWithText("Próximo").performClick()
        rule.onNodeWithText("Restrições").assertIsDisplayed()

        // the first page's authorization (kept by the pager), then photo, food, allergy, special
        // needs: the food restriction needs its description
        rule.onAllNodes(isToggleable())[2].performClick()
        // The food restriction is ticked but not described, so saving must not reach the success
        // dialog.
        rule.onNodeWithText("Salvar").performClick()
        rule.onAllNodesWithText("Criança cadastrada").assertCountEquals(0)
        field("Descreva a restrição alimentar").performTextInput("Sem lactose")
        rule.onNodeWithText("Salvar").performClick()
        rule.onNodeWithText("Cadastro de Sofia Lima concluído.").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Sofia Lima").assertIsDisplayed()

        // The new kid is the last on the server. Its birthdate is stored formatted, the gallery
        // Uri is kept as its photo, and its one relative is the mother chosen on the first page.
        val kid = server.kids.last()
        assertEquals("28/02/2020", kid.birthdate)
        assertEquals("content://media/external/images/7", kid.photo)
        assertEquals("Sem lactose", kid.foodRestrictions)
        assertEquals(Kinship.MOTHER, kid.relatives!!.single().kinship)
    }

    @Test
    fun aKidTheServerRefusesShowsTheErrorDialog() {
        fillFirstPage("Ana Clara Souza", "14032019")
        // A 4 by 4 bitmap returned under "data", the extra a camera capture result carries when no
        // output file was given.
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        choosePhoto("Câmera", MediaStore.ACTION_IMAGE_CAPTURE, Intent().putExtra("data", picture))
        rule.onNodeWithText("Próximo").performClick()
        rule.onNodeWithText("Salvar").performClick()
        rule.onNodeWithText("Não foi possível cadastrar").assertIsDisplayed()
        rule.onNodeWithText("Ana Clara Souza já está cadastrada").assertIsDisplayed()
        // The refused registration adds no kid, so the server still has 3.
        assertEquals(3, server.kids.size)
    }
}
