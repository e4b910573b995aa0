/*
 * Drives the pro home page under Robolectric. The compose rule starts the main activity, and
 * openHomePro taps the pro entry, takes the intent that tap started and builds the pro activity
 * from it. The first test reads the donation options off the recycler view. The second switches to
 * the radio page and steps through play, pause, next and previous, checking which buttons are
 * enabled after each step. It then rotates the activity and checks that the chosen radio and
 * playback carry over. Koin is stopped after each test, so no test starts with the previous test's
 * Koin context.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.MainActivity
import br.com.velrerix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class HomeProActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    /**
     * The rule never launches the pro activity itself. The shadow records the intent the click
     * started, and buildActivity with that intent plus setup() takes the activity through create,
     * start and resume, so the page gets the extras of a real launch.
     */
    private fun openHomePro(): ActivityController<HomeProActivity> {
        rule.onNodeWithText(rule.activity.getString(R.string.home_pro_entry)).performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        return Robolectric.buildActivity(HomeProActivity::class.java, intent).setup().also { idle() }
    }

    /**
     * Runs every task queued on the main looper. Work posted by clicks or by the player only shows
     * after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun donationsPageShowsItsTitleAndTheDonationOptions() {
        val activity = openHomePro().get()
        assertEquals("Doações", activity.requireViewById<Toolbar>(R.id.toolbar).title)
        val list = activity.requireViewById<RecyclerView>(R.id.rvDonationList)
        // Only children already laid out are read, so all three options must fit on screen to be
        // found.
        val titles = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.tvDonationTitle).text.toString() }
        assertEquals(listOf("Dízimo", "Oferta", "Missões"), titles)
    }

    @Test
    fun radioPagePlaysPausesAndChangesRadio() {
        // the stream's stand-in: every radio address answers as a long stream that is ready at once
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        val controller = openHomePro()
        val activity = controller.get()
        activity.requireViewById<View>(R.id.btnRadio).performClick()
        idle()
        val name = activity.requireViewById<TextView>(R.id.tvRadioName)
        // Destructured by position, so the order of these ids decides which view is play, pause,
        // next and previous.
        val (play, pause, next, previous) = listOf(R.id.btnPlay, R.id.btnPause, R.id.btnNext, R.id.btnPrevious).map { activity.requireViewById<View>(it) }
        assertEquals("Rádio", activity.requireViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Rádio Louvor", name.text)
        // First radio, nothing playing: play and next are enabled, pause and previous are not, in
        // the order play, pause, next, previous.
        assertEquals(listOf(true, false, true, false), listOf(play, pause, next, previous).map { it.isEnabled })

        play.performClick()
        // Queued player callbacks run before the check. After that, play is off and pause is on.
        idle()
        assertEquals(listOf(false, true), listOf(play, pause).map { it.isEnabled })
        pause.performClick()
        // Pause takes effect without draining the looper, so the two buttons flip at once.
        assertEquals(listOf(true, false), listOf(play, pause).map { it.isEnabled })
        next.performClick()
        assertEquals("Rádio Palavra", name.text)
        assertTrue(previous.isEnabled)
        previous.performClick()
        assertEquals("Rádio Louvor", name.text)
        // Back on the first of the radios, previous is disabled again.
        assertFalse(previous.isEnabled)

        // a rotation rebuilds the page on the same view model: it keeps the radio shown, and plays on
        next.performClick()
        play.performClick()
        idle()
        pause.performClick()
        // The land qualifier plus configurationChange() makes the controller rebuild the activity.
        // The old view references belong to the old instance, so every view is looked up again on
        // controller.get().
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        idle()
        val rotated = controller.get()
        assertEquals("Rádio Palavra", rotated.requireViewById<TextView>(R.id.tvRadioName).text)
        rotated.requireViewById<View>(R.id.btnPlay).performClick()
        idle()
        assertTrue(rotated.requireViewById<View>(R.id.btnPause).isEnabled)
    }
}
