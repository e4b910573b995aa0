package br.com.velrerix.presentation.home.pro

/** What the radio view model asks the radio page to do with its player. */
enum class HomeProRadioFragmentActions {
    NONE,
    PLAY,
    PAUSE,
    NEXT_RADIO,
    PREVIOUS_RADIO
}
