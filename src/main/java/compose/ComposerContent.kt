package compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext

/**
 * Draws [content] in this composer: how code that holds an explicit Composer (the lowered
 * ScreenContent and ToolbarContent classes, and the functions they call in their lowered form)
 * runs Compose.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.runComposable(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)

/** The string of [id], in the lowered form that takes the composer explicitly. */
fun stringResource(@StringRes id: Int, composer: Composer, changed: Int): String =
    composer.currentCompositionLocalMap[LocalContext].getString(id)
