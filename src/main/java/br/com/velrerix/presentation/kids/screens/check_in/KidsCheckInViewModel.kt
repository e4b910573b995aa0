package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import br.com.velrerix.presentation.kids.screens.home.KidUIModel
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import uistate.collectInto

/** What the check-in offers: each kid's (by id) classrooms reserved for today, and whether it goes by the printer. */
data class CheckInOptions(val classrooms: Map<Int, List<Classroom>>, val withPrinter: Boolean)

class KidsCheckInViewModel(
    private val getKidsReservationListUseCase: GetKidsReservationListUseCase,
    private val getKidsConfigUseCase: GetKidsConfigUseCase,
) : ViewModel() {
    private val mutableOptionsState = MutableStateFlow<ChangeEmailState<CheckInOptions>>(ChangeEmailState.Idle())
    val optionsState = mutableOptionsState.asStateFlow()

    /** The kids picked (by id), each with the classroom chosen for it (null until chosen). */
    val picked = mutableStateMapOf<Int, Classroom?>()

    init {
        loadOptions()
    }

    fun loadOptions() {
        viewModelScope.launch {
            combine(getKidsReservationListUseCase.execute(15, 0, LocalDate.now().toString()), getKidsConfigUseCase()) { page, config ->
                CheckInOptions(page.reservations.groupBy({ it.kid.id }, { it.classroom }), config.useModuleWithPrinter)
            }.collectInto(mutableOptionsState)
        }
    }

    /** The check-in of the picked [kids]: their cards, and each kid's resource uri with its classroom's. */
    fun checkIn(kids: List<KidUIModel>): PrinterUI {
        val checkIns = kids.mapNotNull { kid -> picked[kid.id]?.let { kid to it } }
        return PrinterUI(
            checkIns.map { (kid, classroom) ->
                KidCardUI(kid.name, kid.photo, classroom.startDate, null, classroom.title, kid.resourceUri, classroom.resourceUri)
            },
            checkIns.associate { (kid, classroom) -> kid.resourceUri to classroom.resourceUri }
        )
    }
}
