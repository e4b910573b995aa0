/*
 * Stand-in for the journey part of the church's server, which can't be had here: the trails on
 * offer with their lessons, and the plans the member started (kept in memory). Seeded from
 * stubs/resources/seed/journey.json.
 */
package br.com.velrerix.data.network

import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrailPlan
import java.io.IOException

class JourneyServer {
    private class Trail(val summary: AvailableJourneyTrail, val lessons: List<String>)

    private val trails: List<Trail>
    private val plans = mutableListOf<JourneyTrailPlan>()

    /** False as when the server doesn't answer: every call fails. Only a test's own call sets it. */
    var reachable = true

    init {
        val seed = Seed.load("journey")
        trails = seed.getJSONArray("trails").objects().map {
            val lessons = it.getJSONArray("lessons").let { a -> List(a.length()) { i -> a.getString(i) } }
            Trail(AvailableJourneyTrail(it.getInt("id"), it.getString("name"), it.getString("title"), it.getString("description"), lessons.size), lessons)
        }
        seed.getJSONArray("startedTrails").let { a -> repeat(a.length()) { startPlan(a.getInt(it)) } }
    }

    fun trails(): List<AvailableJourneyTrail> = answer { trails.map { it.summary } }

    /** Starts a plan on the trail with this id and keeps it; an unknown trail is refused. */
    fun startPlan(trailId: Int): JourneyTrailPlan = answer {
        val trail = trails.find { it.summary.id == trailId } ?: throw IOException("Trilha $trailId não existe")
        JourneyTrailPlan(plans.size + 1, trail.summary.name, trail.summary.title, trail.lessons).also { plans += it }
    }

    fun plans(): List<JourneyTrailPlan> = answer { plans.toList() }

    fun plan(id: Int): JourneyTrailPlan = answer { plans.find { it.id == id } ?: throw IOException("Plano $id não existe") }

    private fun <T> answer(block: () -> T): T = if (reachable) block() else throw IOException("Sem conexão com o servidor")
}
