package br.com.velrerix.domain.model.journey

import java.io.Serializable

/** A journey trail on offer. Serializable: it is handed to its detail through the saved state. */
data class AvailableJourneyTrail(
    val id: Int,
    val name: String,
    val title: String,
    val description: String,
    val totalLessons: Int,
) : Serializable
