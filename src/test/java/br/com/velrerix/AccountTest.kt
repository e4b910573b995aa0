/*
 * Drives the account screens under Robolectric from MainActivity's entry list. Change e-mail and
 * confirm profile are Compose screens. The migration is a View-based activity, built from the
 * intent its entry started. The AccountServer is read from Koin's global context, so tests set its
 * fields before acting and afterwards read what the screens sent. stopKoin after each test clears
 * that context before the next rule starts.
 */
package br.com.velrerix

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import br.com.velrerix.data.network.AccountServer
import br.com.velrerix.presentation.user.migrate_account.MigrateFacebookAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Account: confirm profile, change e-mail, migrate the Facebook account, each from its entry. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    /**
     * A getter, not a stored value, so each use resolves from the Koin context the current test's
     * activity set up, which doesn't exist yet while the test class is constructed.
     */
    private val server get() = GlobalContext.get().get<AccountServer>()

    private fun text(@StringRes id: Int) = rule.activity.getString(id)

    /**
     * The entry is found by its label text, so the label must match exactly one node on screen.
     */
    private fun open(@StringRes entry: Int) = rule.onNodeWithText(text(entry)).performClick()

    /**
     * performTextReplacement replaces the whole field, so successive calls don't append. The node
     * labelled change_email_title on the opened screen is then tapped as the submit.
     */
    private fun typeEmail(email: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(email)
        rule.onNodeWithText(text(R.string.change_email_title)).performClick()
    }

    /**
     * Returns only the activity. Tests that recreate it call migration() to keep the controller.
     */
    private fun openMigration() = migration().get()

    private fun migration(): ActivityController<MigrateFacebookAccountActivity> {
        open(R.string.change_account_title)
        // Robolectric records a started activity instead of launching it, so the intent is read
        // back here.
        val intent = shadowOf(rule.activity).nextStartedActivity
        // setup() takes the activity through create, start and resume, so its views exist for the
        // helpers below.
        return Robolectric.buildActivity(MigrateFacebookAccountActivity::class.java, intent).setup()
    }

    private fun MigrateFacebookAccountActivity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    private fun MigrateFacebookAccountActivity.tap(id: Int) {
        requireViewById<View>(id).performClick()
        // Idling the main looper runs work the click posted, such as status updates, before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MigrateFacebookAccountActivity.status() = requireViewById<TextView>(R.id.migrate_status).text.toString()

    @Test
    fun confirmsTheLoadedProfile() {
        open(R.string.confirm_profile_title)
        rule.onNodeWithText("Maria Souza").assertIsDisplayed()
        rule.onNodeWithText(text(R.string.confirm_profile_yes)).performClick()
        rule.onNodeWithText(text(R.string.confirm_profile_done)).assertIsDisplayed()
        assertTrue(server.validated)
    }

    @Test
    fun profileErrorRetriesThenUnlinks() {
        // With no linked member the confirmation fails, and account_error then shows on two nodes.
        server.linkedMemberId = null
        open(R.string.confirm_profile_title)
        rule.onNodeWithText(text(R.string.confirm_profile_yes)).performClick()
        rule.onAllNodesWithText(text(R.string.account_error)).assertCountEquals(2)
        // Linking member 7 before the retry lets the reload succeed. Answering no then clears the
        // link on the server.
        server.linkedMemberId = 7
        rule.onNodeWithText(text(R.string.confirm_profile_retry)).performClick()
        rule.onNodeWithText("Maria Souza").assertIsDisplayed()
        rule.onNodeWithText(text(R.string.confirm_profile_no)).performClick()
        rule.onNodeWithText(text(R.string.confirm_profile_done)).assertIsDisplayed()
        assertNull(server.linkedMemberId)
    }

    @Test
    fun changesTheEmail() {
        open(R.string.change_email_title)
        typeEmail("maria@exemplo.com")
        rule.onNodeWithText(text(R.string.change_email_success)).assertIsDisplayed()
        assertEquals("maria@exemplo.com", server.email)
    }

    @Test
    fun invalidEmailsAreNotSentAndTheServerErrorShows() {
        open(R.string.change_email_title)
        // The empty and malformed inputs stop at EmailValidator's required and invalid messages.
        // Only the third is well-formed, so the text checked after it comes from the server's
        // error.
        typeEmail("")
        rule.onNodeWithText(text(R.string.email_required)).assertIsDisplayed()
        typeEmail("maria@")
        rule.onNodeWithText(text(R.string.email_invalid)).assertIsDisplayed()
        typeEmail("maria.souza@igreja.org")
        rule.onNodeWithText("Este já é o seu e-mail").assertIsDisplayed()
    }

    @Test
    fun migratesWithoutPasswordThroughTheTokenEmail() {
        val activity = openMigration()
        // With no password set on the server, the password field starts hidden and appears only in
        // the token step.
        assertFalse(activity.requireViewById<View>(R.id.migrate_password).isShown)
        activity.type(R.id.migrate_email, "maria@exemplo.com")
        activity.tap(R.id.migrate_button)
        assertEquals(text(R.string.migrate_token_title), activity.supportActionBar!!.title)
        activity.type(R.id.migrate_password, "segredo1")
        // The token is read back from sentTokens, keyed by e-mail, so the test needs no fixed
        // value.
        activity.type(R.id.migrate_token, server.sentTokens.getValue("maria@exemplo.com"))
        activity.tap(R.id.migrate_token_button)
        assertEquals(text(R.string.migrate_success), activity.status())
        // Finishing through the token stores the typed password on the server.
        assertEquals("segredo1", server.password)
    }

    @Test
    fun theTokenStepAndTheEmailOutliveARotation() {
        // The controller is kept because recreate() needs it. The checks show that the typed
        // e-mail and the token step's visibility survive the configuration change.
        val controller = migration()
        controller.get().type(R.id.migrate_email, "maria@exemplo.com")
        controller.get().tap(R.id.migrate_button)
        val activity = controller.recreate().get()
        assertEquals("maria@exemplo.com", activity.requireViewById<EditText>(R.id.migrate_email).text.toString())
        assertTrue(activity.requireViewById<View>(R.id.migrate_token_step).isShown)
    }

    @Test
    fun withPasswordMigratesOnlyWithTheRightOneThenCloses() {
        // Setting a server password first makes the form ask for it. A wrong one shows
        // account_error and migrates nothing until the right one is typed.
        server.password = "segredo1"
        val activity = openMigration()
        activity.type(R.id.migrate_email, "maria@exemplo.com")
        activity.type(R.id.migrate_password, "errada")
        activity.tap(R.id.migrate_button)
        assertEquals(text(R.string.account_error), activity.status())
        activity.type(R.id.migrate_password, "segredo1")
        activity.tap(R.id.migrate_button)
        assertEquals(text(R.string.migrate_success), activity.status())
        assertEquals("maria@exemplo.com", server.email)
        // The close menu item finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.menu_close_item)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWrongTokenFailsAResendSendsAnotherAndGoogleMigratesThroughTheDialog() {
        val activity = openMigration()
        activity.type(R.id.migrate_email, "maria@exemplo.com")
        activity.tap(R.id.migrate_button)
        activity.type(R.id.migrate_password, "segredo1")
        // A made-up token fails with account_error. Resend then reports migrate_token_sent.
        activity.type(R.id.migrate_token, "000")
        activity.tap(R.id.migrate_token_button)
        assertEquals(text(R.string.account_error), activity.status())
        activity.tap(R.id.migrate_resend_button)
        assertEquals(text(R.string.migrate_token_sent), activity.status())
        // The Google button opens an AlertDialog. Its positive button, followed by idling the
        // looper, migrates with the e-mail now in the field.
        activity.type(R.id.migrate_email, "maria@gmail.com")
        activity.tap(R.id.migrate_google_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(text(R.string.migrate_success), activity.status())
        assertEquals("maria@gmail.com", server.email)
    }
}
