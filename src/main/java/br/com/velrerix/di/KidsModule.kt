/*
 * Declares the kids feature's Koin definitions in four groups: list and detail with guardians,
 * registration, reservations, and check-in with check-out. One KidsServer is shared by every use
 * case. Use cases are built fresh on each request, and view models are created through
 * koinViewModel. Each get() resolves by the type of the constructor parameter it fills. So adding
 * a view model parameter means adding a get() here and declaring that type in a loaded module.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.KidsServer
import br.com.velrerix.domain.usecase.kids.CancelKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckoutUseCase
import br.com.velrerix.domain.usecase.kids.CreateKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.DeleteGuardianUseCase
import br.com.velrerix.domain.usecase.kids.GetGuardianUseCase
import br.com.velrerix.domain.usecase.kids.GetKidGuardiansUseCase
import br.com.velrerix.domain.usecase.kids.GetKidUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsCheckoutListUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsListUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import br.com.velrerix.domain.usecase.kids.RegisterKidUseCase
import br.com.velrerix.domain.usecase.kids.SaveGuardianUseCase
import br.com.velrerix.domain.usecase.kids.SearchKidsReservationAvailabilityUseCase
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.KidsQrCodeViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val kidsModule = module {
    // single creates one KidsServer for the process, so every kids use case below works against
    // the same instance.
    single { KidsServer() }

    // Kids 1: list and menu, kid detail, guardians
    factory { GetKidsListUseCase(get()) }
    // These use factory rather than single, so each injection gets a new use case while the server
    // underneath stays the shared one.
    factory { GetKidsConfigUseCase(get()) }
    factory { GetKidUseCase(get()) }
    factory { GetKidGuardiansUseCase(get()) }
    factory { GetGuardianUseCase(get()) }
    factory { SaveGuardianUseCase(get()) }
    factory { DeleteGuardianUseCase(get()) }
    // None of the kids view models takes a runtime parameter, so each can be requested with
    // koinViewModel() without parametersOf.
    viewModel { KidsHomeViewModel(get(), get()) }
    viewModel { KidsDetailViewModel(get()) }
    viewModel { KidsGuardiansViewModel(get(), get()) }
    viewModel { KidsGuardiansFormViewModel(get(), get()) }

    // Kids 2: registration
    factory { RegisterKidUseCase(get()) }
    viewModel { KidsNewViewModel(get(), get()) }

    // Kids 3: reservations
    factory { GetKidsReservationListUseCase(get()) }
    factory { CancelKidsReservationUseCase(get()) }
    factory { SearchKidsReservationAvailabilityUseCase(get()) }
    factory { CreateKidsReservationUseCase(get()) }
    // The three constructor arguments are resolved only by type, so two parameters of the same
    // type would both receive the same definition.
    viewModel { KidsReservationViewModel(get(), get(), get()) }
    viewModel { CreateKidsReservationViewModel(get(), get()) }

    // Kids 4: check-in and check-out
    factory { CreateCheckInUseCase(get()) }
    factory { GetKidsCheckoutListUseCase(get()) }
    factory { CreateCheckoutUseCase(get()) }
    // Check-in and check-out view models each take two dependencies. The QR code and printer
    // screens take one each.
    viewModel { KidsCheckInViewModel(get(), get()) }
    viewModel { KidsQrCodeViewModel(get()) }
    viewModel { CheckInWithPrinterViewModel(get()) }
    viewModel { KidsCheckoutViewModel(get(), get()) }
}
