package usecase

import br.com.velrerix.data.network.JourneyServer
import kotlinx.coroutines.flow.flow

/** Starts a plan on the trail with this id and gives the plan started. */
class StartJourneyTrailPlanUseCase(private val server: JourneyServer) {
    fun execute(trailId: Int) = flow { emit(server.startPlan(trailId)) }
}
