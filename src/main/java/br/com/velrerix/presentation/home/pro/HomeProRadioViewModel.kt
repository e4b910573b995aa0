/*
 * Holds the radio player's screen state. The status, the radio list and the selected index are
 * MutableLiveData, and each other state is a map over one of them. The view model does not carry
 * out button actions itself. Play, pause, next and previous only post a
 * HomeProRadioFragmentActions value to radioActions, and the fragment performs it.
 */
package br.com.velrerix.presentation.home.pro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import br.com.velrerix.models.player.MediaPlayerStatus

class HomeProRadioViewModel : ViewModel() {
    // observed values
    val playerStatus = MutableLiveData(MediaPlayerStatus.FREE)
    val radioList = MutableLiveData <List <Radio> >()
    val radioIndex = MutableLiveData(0)

    // actions to be observed by the fragment
    private val mutableRadioActions = MutableLiveData(HomeProRadioFragmentActions.NONE)
    val radioActions: LiveData<HomeProRadioFragmentActions> = mutableRadioActions

    // currents
    val currentRadio = radioIndex.map {
        getRadioAt(it)
    }

    // states
    val hasNext = radioIndex.map {
        hasNextRadio(it)
    }

    val hasPrevious = radioIndex.map {
        hasPreviousRadio(it)
    }

    val notLoading = playerStatus.map {
        isNotLoading(it)
    }

    val playable = playerStatus.map {
        isPlayable(it)
    }

    val playing = playerStatus.map {
        isPlaying(it)
    }

    val loading = playerStatus.map {
        isLoading(it)
    }

    private fun isLoading(status: MediaPlayerStatus?): Boolean {
        return status == MediaPlayerStatus.LOADING
    }

    private fun isPlaying(status: MediaPlayerStatus?): Boolean {
        return status == MediaPlayerStatus.PLAYING
    }

    /**
     * Any status outside this set, such as PLAYING or LOADING, makes playable false.
     */
    private fun isPlayable(status: MediaPlayerStatus?): Boolean {
        return status in setOf(
            MediaPlayerStatus.FREE,
            MediaPlayerStatus.PREPARED,
            MediaPlayerStatus.STOPPED,
            MediaPlayerStatus.PAUSED,
            MediaPlayerStatus.CHANGED_RADIO
        )
    }

    private fun isNotLoading(status: MediaPlayerStatus?): Boolean {
        return status != MediaPlayerStatus.LOADING
    }

    /**
     * A null or empty list gives null; otherwise the index must be within the list.
     */
    private fun getRadioAt(index: Int?): Radio? {
        if (!radioList.value.isNullOrEmpty()) {
            return radioList.value!![index!!]
        }

        return null
    }

    /**
     * With three radios and index 2, 2 + 1 < 3 is false, so there is no next radio.
     */
    private fun hasNextRadio(index: Int?) = !radioList.value.isNullOrEmpty() && index!! + 1 < radioList.value!!.size

    private fun hasPreviousRadio(index: Int?) = !radioList.value.isNullOrEmpty() && index!! > 0

    fun playNext() {
        // A mapped value stays current only while it has an active observer; otherwise it can be
        // null, and then nothing is posted.
        if (hasNext.value == true) {
            mutableRadioActions.value = HomeProRadioFragmentActions.NEXT_RADIO
        }
    }

    fun pause() {
        mutableRadioActions.value = HomeProRadioFragmentActions.PAUSE
    }

    fun play() {
        mutableRadioActions.value = HomeProRadioFragmentActions.PLAY
    }

    fun playPrevious() {
        if (hasPrevious.value == true) {
            mutableRadioActions.value = HomeProRadioFragmentActions.PREVIOUS_RADIO
        }
    }
}
