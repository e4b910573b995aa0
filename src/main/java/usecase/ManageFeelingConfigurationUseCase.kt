package usecase

import br.com.velrerix.data.network.FeelingServer
import entity.FeelingConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The user's feeling configuration; the flow fails when the server has none. */
class ManageFeelingConfigurationUseCase(private val server: FeelingServer) {
    fun execute(): Flow<FeelingConfiguration> = flow { emit(server.feelingConfiguration()) }
}
