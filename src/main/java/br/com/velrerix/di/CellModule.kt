/*
 * Declares the cell feature's Koin definitions. One CellServer is shared by every use case, each
 * use case is built fresh on request, and there are view models for the my-cell and
 * cell-indication screens.
 */
package br.com.velrerix.di

import br.com.velrerix.data.network.CellServer
import br.com.velrerix.presentation.cell.screens.cell_indication.CellIndicationViewModel
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import usecase.CloseIndicationContactUseCase
import usecase.GetCellAllContactUseCase
import usecase.GetCellAllIndicationUseCase
import usecase.GetCellContactUseCase
import usecase.GetCellIndicationUseCase
import usecase.GetDashboardCellUseCase
import usecase.IncludeMyCellUseCase
import usecase.InitContactWithIndicationUseCase

val cellModule = module {
    single { CellServer() }
    factory { GetDashboardCellUseCase(get()) }
    factory { GetCellIndicationUseCase(get()) }
    factory { GetCellAllIndicationUseCase(get()) }
    factory { GetCellContactUseCase(get()) }
    factory { GetCellAllContactUseCase(get()) }
    factory { InitContactWithIndicationUseCase(get()) }
    factory { IncludeMyCellUseCase(get()) }
    factory { CloseIndicationContactUseCase(get()) }
    viewModel { MyCellViewModel(get()) }
    // cellId must be supplied with parametersOf, as MainActivity does for the cell_indication
    // route. Each get() takes its type from the constructor parameter it fills.
    viewModel { (cellId: Long) -> CellIndicationViewModel(cellId, get(), get(), get(), get(), get(), get(), get()) }
}
