package br.com.velrerix.domain.usecase.kids

import br.com.velrerix.data.network.KidsServer
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.Kinship
import kotlinx.coroutines.flow.flow

/** Registers a new kid, with the signed-in user as its guardian of the given kinship. */
class RegisterKidUseCase(private val server: KidsServer) {
    operator fun invoke(kid: Kid, kinship: Kinship) = flow { emit(server.registerKid(kid, kinship)) }
}
