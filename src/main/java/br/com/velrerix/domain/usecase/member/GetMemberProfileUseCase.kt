/*
 * Wraps the member profile lookup in a one-value flow of Result.
 */
package br.com.velrerix.domain.usecase.member

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.AccountServer
import br.com.velrerix.domain.model.member.MemberProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetMemberProfileUseCase(private val accountServer: AccountServer) {
    operator fun invoke(): Flow<Result<MemberProfile>> = flow {
        // A null profile gives Result.Error() with its defaults; a thrown error is not turned into
        // a Result and reaches the collector.
        emit(accountServer.memberProfile()?.let { Result.Success(it) } ?: Result.Error())
    }
}
