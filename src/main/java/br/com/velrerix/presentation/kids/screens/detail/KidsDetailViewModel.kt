/*
 * Loads one kid into a state flow the detail screen reads, and opens the dialer for a phone
 * number.
 */
package br.com.velrerix.presentation.kids.screens.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.usecase.kids.GetKidUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uistate.ChangeEmailState
import uistate.collectInto

class KidsDetailViewModel(private val getKidUseCase: GetKidUseCase) : ViewModel() {
    private val state = MutableStateFlow<ChangeEmailState<Kid>>(ChangeEmailState.Idle())

    fun uiState(): StateFlow<ChangeEmailState<Kid>> = state

    fun loadKid(id: Int?) {
        // A null id launches nothing, so the state keeps whatever it held, Idle at first.
        id ?: return
        // Each call starts another collection in viewModelScope, which ends when the view model is
        // cleared.
        viewModelScope.launch { getKidUseCase(id).collectInto(state) }
    }

    /** Opens the phone's dialer on [phone]. */
    fun callPhone(phone: String, context: Context) =
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}
