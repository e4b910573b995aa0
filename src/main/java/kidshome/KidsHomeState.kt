package kidshome

import br.com.velrerix.domain.model.kids.KidsConfig
import br.com.velrerix.presentation.kids.screens.home.KidUIModel

/** What the kids list shows: the family's kids and the church's kids settings. */
data class KidsHomeState(val data: List<KidUIModel> = emptyList(), val config: KidsConfig? = null)
