/*
 * Holds small, medium and large text styles, each defaulting to TextStyle.Default.
 */
package uids.typography

import androidx.compose.ui.text.TextStyle

data class ICFontType (
    val small: TextStyle = TextStyle.Default,
    val medium: TextStyle = TextStyle.Default,
    val large: TextStyle = TextStyle.Default,
)
