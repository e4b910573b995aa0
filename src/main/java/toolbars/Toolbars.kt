package toolbars

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import compose.runComposable
import toolbar.AppTopBar

object Toolbars {
    /** The top bar with a back arrow, in the lowered form that ToolbarContent calls. */
    fun backToolbar(
        title: String,
        onBack: () -> Unit,
        actions: (@Composable RowScope.() -> Unit)?,
        composer: Composer,
        changed: Int,
        default: Int,
    ) = composer.runComposable { AppTopBar(title, onBack, actions ?: {}) }
}
