/*
 * Loads the kids home screen by combining a paged list of kids with the kids module configuration.
 * The merged result is published both as Compose state and as a stream of loading, error and
 * success events. Loading starts when the view model is created and can be rerun. Each collected
 * result also copies configuration flags into analytics user properties and into app preferences.
 */
package br.com.velrerix.presentation.kids.screens.home

import analytics.AnalyticsManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsListUseCase
import state.ChangeEmailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kidshome.KidsHomeState
import preferences.AppPreferences

class KidsHomeViewModel(
    private val kidsListUseCase: GetKidsListUseCase,
    private val kidsConfigUseCase: GetKidsConfigUseCase,
) : ViewModel() {

    /**
     * Holds the latest combined state for the UI and stays at an empty KidsHomeState until the
     * first combined emission arrives.
     */
    val uiState: MutableState<KidsHomeState> = mutableStateOf(KidsHomeState())
    /**
     * Carries Loading when collection starts, Error with the exception message (empty when it is
     * null), and Success with each new state.
     */
    val uiEvents = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle())

    init {
        loadKidsConfig()
    }

    fun loadKidsConfig(
        limit: Int = 15,
        offset: Int = 0,
    ) {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then emits again whenever either
            // flow emits.
            combine(
                kidsListUseCase.invoke(limit, offset),
                kidsConfigUseCase.invoke()
            ) { result, config ->
                KidsHomeState(result.data, config)
            }
                .onStart { uiEvents.emit(ChangeEmailState.Loading()) }
                .catch { e -> uiEvents.emit(ChangeEmailState.Error(e.message.orEmpty())) }
                .collect { state ->
                    uiState.value = state
                    uiEvents.emit(ChangeEmailState.Success(state))

                    // Mirror the kids module settings into the analytics user properties
                    AnalyticsManager.getInstance().apply {
                        // Both flags are written only when the config is non-null.
                        state.config?.let { config ->
                            setUserProperty(
                                "CHECK_IN_CHECK_OUT_AUTHORIZED_CHILDREN",
                                config.checkInCheckOutAuthorizedChildren,
                            )
                            // Only this flag is also stored in app preferences, while the printer
                            // flag goes to analytics alone.
                            AppPreferences.getInstance().putBoolean("CHECK_IN_CHECK_OUT_AUTHORIZED_CHILDREN", config.checkInCheckOutAuthorizedChildren)
                            setUserProperty(
                                "USE_MODULE_WITH_PRINTER",
                                config.useModuleWithPrinter,
                            )
                        }
                    }
                }
        }
    }

    fun reload() {
      // Reruns the load with the default arguments, so it fetches the first 15 kids from offset 0.
      loadKidsConfig()
    }
}
