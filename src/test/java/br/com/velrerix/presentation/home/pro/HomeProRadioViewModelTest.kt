/*
 * Checks the radio view model's derived states with no view attached. The helper seeds a list of
 * two radios and an index, then observes each derived LiveData forever with an empty observer, as
 * the page would, so the values are produced. One test covers the two ends of the list. The other
 * maps every player status to the expected playable, playing and loading flags.
 */
package br.com.velrerix.presentation.home.pro

import br.com.velrerix.models.player.MediaPlayerStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeProRadioViewModelTest {
    @After
    fun tearDown() = stopKoin()

    /** A view model over two radios at [index], its states observed as the radio page observes them. */
    private fun viewModel(index: Int) = HomeProRadioViewModel().apply {
        radioList.value = listOf(Radio("Louvor", "https://radio.example.org/louvor"), Radio("Palavra", "https://radio.example.org/palavra"))
        radioIndex.value = index
        // There is no lifecycle owner here, so observeForever is what keeps these states active
        // while the test reads them.
        listOf(hasNext, hasPrevious, playable, playing, loading).forEach { it.observeForever {} }
    }

    @Test
    fun noPreviousOnTheFirstRadioAndNoNextOnTheLast() {
        val first = viewModel(0)
        // Index 0 of two radios: hasPrevious is false and hasNext is true.
        assertEquals(listOf(false, true), listOf(first.hasPrevious.value, first.hasNext.value))
        first.playPrevious()
        // On the first radio, playPrevious leaves radioActions at NONE. The playNext after it
        // emits NEXT_RADIO.
        assertEquals(HomeProRadioFragmentActions.NONE, first.radioActions.value)
        first.playNext()
        assertEquals(HomeProRadioFragmentActions.NEXT_RADIO, first.radioActions.value)

        val last = viewModel(1)
        // Index 1 is the last of two, so the two flags swap.
        assertEquals(listOf(true, false), listOf(last.hasPrevious.value, last.hasNext.value))
        last.playNext()
        assertEquals(HomeProRadioFragmentActions.NONE, last.radioActions.value)
        last.playPrevious()
        assertEquals(HomeProRadioFragmentActions.PREVIOUS_RADIO, last.radioActions.value)
    }

    @Test
    fun buttonsFollowThePlayerStatus() {
        val radio = viewModel(0)
        // status to (playable, playing, loading)
        val expected = mapOf(
            MediaPlayerStatus.FREE to listOf(true, false, false),
            MediaPlayerStatus.LOADING to listOf(false, false, true),
            MediaPlayerStatus.PREPARED to listOf(true, false, false),
            MediaPlayerStatus.PLAYING to listOf(false, true, false),
            MediaPlayerStatus.PAUSED to listOf(true, false, false),
            MediaPlayerStatus.STOPPED to listOf(true, false, false),
            MediaPlayerStatus.CHANGED_RADIO to listOf(true, false, false),
        )
        expected.forEach { (status, states) ->
            radio.playerStatus.value = status
            // The status name is the assertion message, so a failure names the status whose triple
            // differs. LOADING alone sets loading, PLAYING alone sets playing, and those are the
            // only two statuses where playable is false.
            assertEquals(status.name, states, listOf(radio.playable, radio.playing, radio.loading).map { it.value })
        }
    }
}
