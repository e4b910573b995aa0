package br.com.velrerix.domain.model.feeling

/** The kind of a feeling history entry: a notification sent, or a sending the scheduler set. */
enum class FeelingHistoryFilterType { NOTIFICATION, SCHEDULER }
