package tabbar

import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** The tabs of the feeling history; tapping one hands its index to [onTabSelected]. */
@Composable
fun FeelingHistoryTabBar(tabs: Array<String>, selectedIndex: Int, onTabSelected: (Int) -> Unit) {
    TabRow(selectedTabIndex = selectedIndex, backgroundColor = AppTheme.colors.primary, contentColor = Color.White) {
        tabs.forEachIndexed { index, title ->
            Tab(selected = index == selectedIndex, onClick = { onTabSelected(index) }, text = { Text(title) })
        }
    }
}
