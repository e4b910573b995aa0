package br.com.velrerix.di

import br.com.velrerix.data.network.FeelingServer
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.presentation.home.pro.HomeProFeelingViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import usecase.GetFeelingHistoryUseCase
import usecase.GetFeelingUseCase
import usecase.ManageFeelingConfigurationUseCase

/** Feeling history and the pro home's feeling: view models, use cases and the server's feeling part. */
val feelingModule = module {
    single { FeelingServer() }
    factory { GetFeelingHistoryUseCase(get()) }
    factory { ManageFeelingConfigurationUseCase(get()) }
    factory { GetFeelingUseCase() }
    viewModel { FeelingHistoryViewModel(get(), get()) }
    viewModel { HomeProFeelingViewModel(get()) }
}
