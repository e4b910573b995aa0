/*
 * Groups the title, label and body style sets, each in three sizes.
 */
package uids.typography

data class ICTypography (
    val title: ICFontType,
    val label: ICFontType,
    val body: ICFontType,
)
