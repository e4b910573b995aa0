/*
 * Draws the feeling history's bar with Material 2 TopAppBar, IconButton and Icon rather than
 * AppTopBar's Material 3 ones, filled with the theme's primary color.
 */
package topbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** The feeling history's top bar: its title and a back arrow that runs [onBack]. */
@Composable
fun FeelingHistoryTopBar(title: String, onBack: () -> Unit) {
    // backgroundColor and contentColor are Material 2 parameters; the white content color also
    // tints the title and the arrow.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // A null content description gives the arrow no spoken label.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = AppTheme.colors.primary,
        contentColor = Color.White,
    )
}
