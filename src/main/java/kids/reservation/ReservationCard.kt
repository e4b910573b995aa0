/*
 * Lays out one reservation as a Material card, stacking an optional header, a row holding the
 * title badge and subtitle, a classroom tag and an optional footer. Header and footer are
 * caller-supplied composable slots, so each call site can add its own controls without changing
 * the card. The classroom tag is drawn by ReservationCardSubtitle on a card tinted with the
 * secondary colour.
 */
package kids.reservation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.H6

@Composable
fun ReservationCard(
    modifier: Modifier = Modifier,
    title: String?,
    subtitle: String?,
    footer: @Composable (() -> Unit)? = null,
    header: @Composable (() -> Unit)? = null,
    classroomTag: String,
) {
    Card(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A null slot emits nothing, so the 8dp spacing from the Column is added only between
            // children that are actually present.
            if (header != null) {
                header()
            }

            // title and subtitle in one row
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title is handed to H6 still nullable, so the badge decides how to show a
                // missing title.
                H6(
                    text = title,
                    shape = CircleShape,
                    size = 32.dp,
                    showBorder = false,
                )

                // A null subtitle shows a dash, so the row keeps its height and layout when data
                // is missing.
                Text(
                    text = subtitle ?: "-",
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // classroom tag
            Card(
                backgroundColor = MaterialTheme.colors.secondary,
            ) {
                // The classroom tag is required text and has no fallback like the subtitle's.
                ReservationCardSubtitle(classroomTag)
            }

            // The footer is the last child, so it always renders below the classroom tag.
            if (footer != null) {
                footer()
            }
        }
    }
}
