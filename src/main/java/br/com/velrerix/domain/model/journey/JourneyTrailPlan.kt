package br.com.velrerix.domain.model.journey

/** A plan the member started on a trail: its id, the trail's name and title, and its lessons. */
data class JourneyTrailPlan(
    val id: Int,
    val name: String,
    val title: String,
    val lessons: List<String>,
)
