package usecase

import br.com.velrerix.data.network.FeelingServer
import br.com.velrerix.domain.model.feeling.FeelingHistoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The user's feeling history, notifications and scheduler entries together. */
class GetFeelingHistoryUseCase(private val server: FeelingServer) {
    fun execute(): Flow<List<FeelingHistoryItem>> = flow { emit(server.feelingHistory()) }
}
