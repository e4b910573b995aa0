package br.com.velrerix.models.player

/** Where the radio's media player stands. */
enum class MediaPlayerStatus {
    FREE,
    LOADING,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    CHANGED_RADIO
}
