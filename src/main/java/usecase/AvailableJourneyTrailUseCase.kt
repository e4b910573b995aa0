package usecase

import br.com.velrerix.data.network.JourneyServer
import kotlinx.coroutines.flow.flow

/** The journey trails on offer. */
class AvailableJourneyTrailUseCase(private val server: JourneyServer) {
    fun execute() = flow { emit(server.trails()) }
}
