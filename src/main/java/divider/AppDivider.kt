/*
 * Draws Material 3's horizontal divider, passing on only the caller's modifier.
 */
package divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AppDivider(modifier: Modifier = Modifier) = HorizontalDivider(modifier)
