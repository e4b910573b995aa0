/*
 * Declares the small groups feature with constructor references. One SmallGroupServer is shared,
 * five use cases are built on each request, and one screen view model has its constructor
 * parameters resolved by type.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.SmallGroupServer
import br.com.velrerix.presentation.smallgroup.screen.SmallGroupsViewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import qa.AssociateSmallGroupUseCase
import qa.DisassociateSmallGroupUseCase
import qa.GetApprovedSmallGroupsUseCase
import qa.GetAvailableSmallGroupsUseCase
import qa.GetPendingSmallGroupsUseCase

val smallGroupModule = module {
    singleOf(::SmallGroupServer)
    factoryOf(::GetAvailableSmallGroupsUseCase)
    factoryOf(::GetPendingSmallGroupsUseCase)
    factoryOf(::GetApprovedSmallGroupsUseCase)
    factoryOf(::AssociateSmallGroupUseCase)
    factoryOf(::DisassociateSmallGroupUseCase)
    viewModelOf(::SmallGroupsViewModel)
}
