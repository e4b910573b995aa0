package br.com.velrerix.domain.model.feeling

import java.util.Date

/** An entry of the feeling history: its [date] of sending and the [timestamp] it was recorded at. */
data class FeelingHistoryItem(
    val type: FeelingHistoryFilterType,
    val title: String,
    val message: String,
    val date: Date,
    val timestamp: Long,
)
