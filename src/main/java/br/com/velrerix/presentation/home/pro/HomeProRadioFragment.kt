/*
 * Runs the radio page's MediaPlayer for its view model: buttons only call the view model, which
 * answers through radioActions, and onRadioAction then drives the player and writes playerStatus
 * back. The view model also derives the radio name, button states and loading flag that the view
 * observes. onCreate seeds the list and status and sets the player listeners, onViewCreated binds
 * the views, and onDestroy releases the player.
 */
package br.com.velrerix.presentation.home.pro

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.data.network.HomeProServer
import br.com.velrerix.models.player.MediaPlayerStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The radio page: plays the server's radios one at a time, as [HomeProRadioViewModel] rules. */
class HomeProRadioFragment : Fragment(R.layout.fragment_home_pro_radio), HomeProActivity.HomeProPage {
    private val viewModel: HomeProRadioViewModel by viewModel()
    private val server: HomeProServer by inject()
    /**
     * One player per fragment instance, released in onDestroy; a rebuilt page gets a fresh one.
     */
    private val player = MediaPlayer()

    override val title: String
        get() = getString(R.string.option_radio)

    /**
     * Calls requireView, so it works only while the view exists.
     */
    override val toolbar: Toolbar
        get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!

    override val isBackEnabled: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // set before anything observes the radio index, so the first radio's states see the list
        if (viewModel.radioList.value == null) viewModel.radioList.value = server.radios
        // this page's player holds no stream yet, whatever a page rebuilt on this view model (a rotation) had
        viewModel.playerStatus.value = MediaPlayerStatus.FREE
        // Playback starts only once prepareAsync finishes, and only then does the status turn
        // PLAYING.
        player.setOnPreparedListener {
            it.start()
            viewModel.playerStatus.value = MediaPlayerStatus.PLAYING
        }
        player.setOnCompletionListener { viewModel.playerStatus.value = MediaPlayerStatus.STOPPED }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        requireActivity().setTitle(title)

        // These buttons touch only the view model; the player moves when the answering action
        // arrives.
        val play = view.findViewById<View>(R.id.btnPlay)!!.apply { setOnClickListener { viewModel.play() } }
        val pause = view.findViewById<View>(R.id.btnPause)!!.apply { setOnClickListener { viewModel.pause() } }
        val next = view.findViewById<View>(R.id.btnNext)!!.apply { setOnClickListener { viewModel.playNext() } }
        val previous = view.findViewById<View>(R.id.btnPrevious)!!.apply { setOnClickListener { viewModel.playPrevious() } }
        viewModel.currentRadio.observe(viewLifecycleOwner) { view.findViewById<TextView>(R.id.tvRadioName)!!.text = it?.name }
        viewModel.hasNext.observe(viewLifecycleOwner) { next.isEnabled = it }
        viewModel.hasPrevious.observe(viewLifecycleOwner) { previous.isEnabled = it }
        viewModel.playable.observe(viewLifecycleOwner) { play.isEnabled = it }
        viewModel.playing.observe(viewLifecycleOwner) { pause.isEnabled = it }
        viewModel.loading.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.pbRadioLoading)!!.isVisible = it }
        // the first value is the last action, which a page rebuilt on this view model (a rotation) has run already
        var replayed = true
        viewModel.radioActions.observe(viewLifecycleOwner) { if (replayed) replayed = false else onRadioAction(it) }
    }

    private fun onRadioAction(action: HomeProRadioFragmentActions) {
        when (action) {
            HomeProRadioFragmentActions.PLAY -> play()
            HomeProRadioFragmentActions.PAUSE -> {
                player.pause()
                viewModel.playerStatus.value = MediaPlayerStatus.PAUSED
            }
            HomeProRadioFragmentActions.NEXT_RADIO -> changeRadio(1)
            HomeProRadioFragmentActions.PREVIOUS_RADIO -> changeRadio(-1)
            HomeProRadioFragmentActions.NONE -> Unit
        }
    }

    private fun play() {
        // A paused player resumes where it stopped, with no new prepare.
        if (viewModel.playerStatus.value == MediaPlayerStatus.PAUSED) {
            player.start()
            viewModel.playerStatus.value = MediaPlayerStatus.PLAYING
            return
        }
        // With no current radio the status stays as it was.
        val radio = viewModel.currentRadio.value ?: return
        // reset returns the player to its idle state, the only one in which setDataSource is
        // allowed.
        player.reset()
        player.setDataSource(radio.url)
        viewModel.playerStatus.value = MediaPlayerStatus.LOADING
        player.prepareAsync()
    }

    private fun changeRadio(step: Int) {
        player.reset()
        // radioIndex must hold a value; index 2 with step -1 becomes 1, and no range is checked
        // here, as the buttons are enabled through hasNext and hasPrevious.
        viewModel.radioIndex.value = viewModel.radioIndex.value!! + step
        // CHANGED_RADIO rather than PAUSED, so the next play prepares the new radio instead of
        // resuming the reset player.
        viewModel.playerStatus.value = MediaPlayerStatus.CHANGED_RADIO
    }

    override fun onDestroy() {
        // Released before super.onDestroy; the player cannot be used after this.
        player.release()
        super.onDestroy()
    }
}
