/*
 * Declares the pro home's radio view model and one shared HomeProServer.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.HomeProServer
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val homeProModule = module {
    viewModel { HomeProRadioViewModel() }
    single { HomeProServer() }
}
