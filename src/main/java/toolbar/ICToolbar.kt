package toolbar

import androidx.compose.runtime.Composable

/** The screen's top bar: its title and a back arrow that runs [actionBack]. */
@Composable
fun ICToolbar(title: String, actionBack: () -> Unit) = AppTopBar(title, actionBack)
