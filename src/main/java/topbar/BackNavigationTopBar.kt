package topbar

import androidx.compose.runtime.Composable
import toolbar.AppTopBar

/** A top bar with its title and a back arrow. */
@Composable
fun BackNavigationTopBar(title: String, onBackIconClick: () -> Unit) = AppTopBar(title, onBackIconClick)
