/*
 * Loads today's kid checkouts in pages, appends later pages, records which ones are selected, and
 * submits the selection as checkout payloads. Three StateFlows report the progress of the first
 * page, of extra pages and of the submission. A Compose State holds the list, the counts, the
 * selection and the result cards. The first page loads on construction, and each later page uses
 * the loaded count as its offset. createCheckout reads whatever setCheckoutSelected has recorded.
 */
package br.com.velrerix.presentation.kids.screens.check_out

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import checkout.CheckoutPayload

import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.domain.usecase.kids.CreateCheckoutUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsCheckoutListUseCase
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI

import state.ChangeEmailState

import screenstate.KidsCheckoutScreenState

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class KidsCheckoutViewModel(
    private val getKidsCheckoutListUseCase: GetKidsCheckoutListUseCase,
    private val createCheckoutUseCase: CreateCheckoutUseCase
) : ViewModel() {

    /**
     * The same limit is used for the first page and for every later page, so offsets advance in
     * steps of at most this size.
     */
    private companion object { const val PAGE_SIZE = 15 }

    private val _checkoutListState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val checkoutListFlow = _checkoutListState.asStateFlow()

    private val _loadMoreState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val loadMoreFlow = _loadMoreState.asStateFlow()

    private val _createCheckoutState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    val createCheckoutFlow = _createCheckoutState.asStateFlow()

    /**
     * Each page or submission result replaces this value with a copy. The selection map inside it
     * is written to directly and is not replaced.
     */
    private val _screenState = mutableStateOf(KidsCheckoutScreenState())
    val uiState: State<KidsCheckoutScreenState> = _screenState

    init { loadCheckoutList() }

    /**
     * The current date is evaluated on every request, so a page loaded on a later day asks for a
     * different date than the pages already held.
     */
    private fun formatCurrentDate(): String =
        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) ?: ""

    /**
     * Resets loadedCount to the size of the first page. For example, 15 returned rows give
     * loadedCount 15, so the next loadMoreCheckouts asks from offset 15.
     */
    fun loadCheckoutList() {
        viewModelScope.launch {
            // Always requests from offset 0, and the page replaces the current list.
            getKidsCheckoutListUseCase(
                childLimit = PAGE_SIZE,
                childOffset = 0,
                initialDatetime = formatCurrentDate()
            )
                .onStart { _checkoutListState.emit(ChangeEmailState.Loading()) }
                .catch { t -> _checkoutListState.emit(ChangeEmailState.Error(t.message ?: "")) }
                .collect { page ->
                    _screenState.value = uiState.value.copy(
                        checkouts = page.checkouts,
                        loadedCount = page.checkouts.size,
                        totalCount = page.pagination.total.toInt()
                    )
                    // Emits only the rows, while loadMoreCheckouts emits the whole page.
                    _checkoutListState.emit(ChangeEmailState.Success(page.checkouts))
                }
        }
    }

    /**
     * Example: with loadedCount 15 and total 40, a page of 15 gives 30; the next page of 10 gives
     * 40, and canLoadMore becomes false.
     */
    fun loadMoreCheckouts() {
        // One page at a time: a call while a load is pending would ask for the same offset again.
        if (_loadMoreState.value is ChangeEmailState.Loading || _checkoutListState.value is ChangeEmailState.Loading) return
        viewModelScope.launch {
            getKidsCheckoutListUseCase(
                childLimit = PAGE_SIZE,
                childOffset = _screenState.value.loadedCount,
                initialDatetime = formatCurrentDate()
            )
                .onStart { _loadMoreState.emit(ChangeEmailState.Loading()) }
                .catch { t -> _loadMoreState.emit(ChangeEmailState.Error(t.message ?: "")) }
                .collect { page ->
                    _screenState.value = uiState.value.copy(
                        checkouts = uiState.value.checkouts + page.checkouts,
                        loadedCount = page.checkouts.size + uiState.value.loadedCount,
                        totalCount = page.pagination.total.toInt()
                    )
                    _loadMoreState.emit(ChangeEmailState.Success(page))
                }
        }
    }

    /**
     * A StateFlow keeps its last Success or Error, so collectors see it again until it is set back
     * to Idle here.
     */
    fun resetCreateCheckoutState() {
        viewModelScope.launch { _createCheckoutState.emit(ChangeEmailState.Idle()) }
    }

    /**
     * Writes into the current state's map without assigning a new state value. A null id is stored
     * as an ordinary key.
     */
    fun setCheckoutSelected(id: Int?, selected: Boolean) {
        _screenState.value.selection[id] = selected
    }

    fun createCheckout() {
        // Payloads and the cards below are taken from the selection at call time, so the cards show
        // the kids that were checked out.
        val payloads = buildCheckoutPayloads()
        val submitted = getSelectedCheckouts()
        viewModelScope.launch {
            createCheckoutUseCase(payloads)
                .onStart { _createCheckoutState.emit(ChangeEmailState.Loading()) }
                .catch { t -> _createCheckoutState.emit(ChangeEmailState.Error(t.message ?: "")) }
                .collect { result ->
                    val cards = submitted.map {
                        // date takes the classroom start and time takes its end. A missing child
                        // or classroom leaves the matching fields null.
                        KidCardUI(
                            name = it.child?.fullname,
                            photo = it.child?.photo,
                            date = it.classroom?.startDate,
                            time = it.classroom?.endDate,
                            title = it.classroom?.title,
                            childReservationUri = it.child?.resourceUri,
                            classroomReservationUri = it.classroom?.resourceUri
                        )
                    }
                    // Replaces any earlier cards. The selection stays as it was.
                    _screenState.value = uiState.value.copy(cards = cards)
                    _createCheckoutState.emit(ChangeEmailState.Success(result))
                }
        }
    }

    /**
     * Keeps list order and includes only ids mapped to true. Ids that are missing from the map or
     * mapped to false are left out.
     */
    fun getSelectedCheckouts(): List<KidCheckout> =
        _screenState.value.checkouts.filter { _screenState.value.selection[it.id] == true }

    fun buildCheckoutPayloads(): List<CheckoutPayload> =
        getSelectedCheckouts().map {
            // A missing classroom or child gives an empty URI instead of dropping the payload, so
            // the payload count always equals the selected count.
            CheckoutPayload(
                classroomResourceUri = it.classroom?.resourceUri.orEmpty(),
                childResourceUri = it.child?.resourceUri.orEmpty()
            )
        }

    /**
     * totalCount comes from the most recent page, so it follows any change in the server total.
     */
    fun canLoadMore(): Boolean = _screenState.value.checkouts.size < _screenState.value.totalCount

}
