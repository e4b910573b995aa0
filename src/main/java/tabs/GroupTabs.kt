package tabs

import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A row of tabs whose selected tab and indicator take [selectedTabColor]. */
@Composable
fun GroupTabs(selectedTabIndex: Int, selectedTabColor: Color, tabs: @Composable () -> Unit) {
    TabRow(selectedTabIndex = selectedTabIndex, contentColor = selectedTabColor, tabs = tabs)
}
