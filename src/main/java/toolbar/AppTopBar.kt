/*
 * Builds the shared Material 3 top bar. The title goes into Text, and the back arrow is an
 * IconButton that runs onBackPressed. The caller's actions fill the row and default to empty.
 * ICToolbar, BackNavigationTopBar and Toolbars.backToolbar all delegate here.
 */
package toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R

/** The screens' top bar: a back arrow, the title and the screen's actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(title: String, onBackPressed: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) =
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                // The description comes from the top_bar_back string, so screen readers announce
                // the arrow. The AutoMirrored icon flips in right-to-left layouts.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.top_bar_back))
            }
        },
        actions = actions,
    )
