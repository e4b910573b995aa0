package screenstate

import androidx.compose.runtime.mutableStateMapOf
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI

/** The check-out screen: the check-ins loaded so far of [totalCount], the ones selected, and the cards of the kids checked out. */
data class KidsCheckoutScreenState(
    val checkouts: List<KidCheckout> = emptyList(),
    val loadedCount: Int = 0,
    val totalCount: Int = 0,
    val selection: MutableMap<Int?, Boolean> = mutableStateMapOf(),
    val cards: List<KidCardUI> = emptyList(),
)
