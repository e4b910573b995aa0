package usecase

import br.com.velrerix.data.network.JourneyServer
import kotlinx.coroutines.flow.flow

/** The plans the member started, or the one with the id given. */
class MyJourneyUseCase(private val server: JourneyServer) {
    fun execute() = flow { emit(server.plans()) }

    fun execute(id: Int) = flow { emit(server.plan(id)) }
}
