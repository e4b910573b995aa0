package br.com.velrerix.presentation.kids.screens.check_in

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.kids.screens.home.KidUIModel

class KidsCheckInViewModel : ViewModel() {
    /** The kids picked for the check-in. */
    val picked = mutableStateMapOf<KidUIModel, Boolean>()
}
