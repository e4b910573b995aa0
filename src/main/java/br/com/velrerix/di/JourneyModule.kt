/*
 * Declares the journey feature's Koin definitions. One JourneyServer is shared, use cases are
 * built on each request, and there are view models for four journey screens, two of which take a
 * runtime parameter.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.JourneyServer
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import usecase.AvailableJourneyTrailUseCase
import usecase.MyJourneyUseCase
import usecase.StartJourneyTrailPlanUseCase

val journeyModule = module {
    single { JourneyServer() }
    factory { AvailableJourneyTrailUseCase(get()) }
    factory { StartJourneyTrailPlanUseCase(get()) }
    factory { MyJourneyUseCase(get()) }
    viewModel { AvailableJourneyViewModel(get()) }
    // The trail is passed with parametersOf and may be null. The use case is resolved by type.
    viewModel { (trail: AvailableJourneyTrail?) -> AvailableJourneyDetailViewModel(trail, get()) }
    viewModel { MyJourneyViewModel(get()) }
    // itemId has to be passed as an Int through parametersOf when this view model is requested.
    viewModel { (itemId: Int) -> MyJourneyDetailViewModel(itemId, get()) }
}
