/*
 * Loads a feeling configuration and a feeling history through two use cases and publishes each
 * outcome as a ChangeEmailState flow that moves from Idle to Loading to Success or Error.
 * Construction starts both loads, and reload repeats them. Every load runs in viewModelScope, so
 * collection is cancelled when the ViewModel is cleared. Each history emission is published whole,
 * split by FeelingHistoryFilterType into scheduler and notification lists, and used to update
 * latestFeelingDate.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import usecase.GetFeelingHistoryUseCase
import usecase.ManageFeelingConfigurationUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.Date

class FeelingHistoryViewModel(
    private val manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
    private val getFeelingHistoryUseCase: GetFeelingHistoryUseCase,
) : ViewModel() {
    /**
     * Each backing flow holds Idle until its load's onStart emits Loading.
     */
    private val _configurationState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    private val _feelingHistoryState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    private val _schedulerHistoryState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())
    private val _notificationHistoryState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())

    val configurationState: StateFlow<ChangeEmailState> = _configurationState
    val schedulerHistoryState: StateFlow<ChangeEmailState> = _schedulerHistoryState
    val notificationHistoryState: StateFlow<ChangeEmailState> = _notificationHistoryState

    /**
     * Set from the item with the largest timestamp in the latest emitted list and reset to null
     * when that list is empty; a failed flow leaves it unchanged, and as a plain var it cannot be
     * observed.
     */
    var latestFeelingDate: Date? = null

    init {
        loadFeelingConfiguration()
        loadFeelingHistory()
    }

    fun loadFeelingConfiguration(){
        viewModelScope.launch {
            // Each emitted value replaces the previous Success; a null throwable message becomes
            // the text "null" through toString.
            manageFeelingConfigurationUseCase.execute()
                .onStart { _configurationState.emit(ChangeEmailState.Loading()) }
                .catch { _configurationState.emit(ChangeEmailState.Error(it.message.toString())) }
                .collect { _configurationState.emit(ChangeEmailState.Success(it)) }
        }
    }

    /**
     * Each call launches a new collection; the states reset to Loading come from onStart before
     * the use case emits, and a failure reaches the scheduler and notification lists too.
     */
    fun loadFeelingHistory() {
        viewModelScope.launch {
             getFeelingHistoryUseCase.execute()
                .onStart {
                    _feelingHistoryState.emit(ChangeEmailState.Loading())
                    _schedulerHistoryState.emit(ChangeEmailState.Loading())
                    _notificationHistoryState.emit(ChangeEmailState.Loading())
                }
                .catch {
                    _feelingHistoryState.emit(ChangeEmailState.Error(it.message.toString()))
                    _schedulerHistoryState.emit(ChangeEmailState.Error(it.message.toString()))
                    _notificationHistoryState.emit(ChangeEmailState.Error(it.message.toString()))
                }
                .collect() {
                    _feelingHistoryState.emit(ChangeEmailState.Success(it))
                    // Filtering keeps list order; an emission with no scheduler items still gives
                    // Success with an empty list.
                    _schedulerHistoryState.emit(ChangeEmailState.Success(it.filter { feelingHistoryItem ->
                        feelingHistoryItem.type == FeelingHistoryFilterType.SCHEDULER
                    }))
                    // Example: timestamps 5 and 9 give the date of the item with 9, and on a tie
                    // maxByOrNull keeps the first such item.
                    latestFeelingDate = it.maxByOrNull { feelingHistoryItem ->
                        feelingHistoryItem.timestamp
                    }?.date
                    _notificationHistoryState.emit(ChangeEmailState.Success(it.filter { feelingHistoryItem ->
                        feelingHistoryItem.type == FeelingHistoryFilterType.NOTIFICATION
                    }))
                }
        }
    }

    /**
     * Both loads are launched here and then run concurrently, so this order does not make one
     * finish before the other.
     */
    fun reload() {
        loadFeelingConfiguration()
        loadFeelingHistory()
    }
}
