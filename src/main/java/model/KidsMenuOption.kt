package model

import androidx.annotation.DrawableRes

/** An option of the kids menu: its icon, its label and what a tap on it does. */
class KidsMenuOption(@DrawableRes val icon: Int, val label: String, val onClick: () -> Unit)
