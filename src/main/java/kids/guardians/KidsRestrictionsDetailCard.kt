/*
 * Draws one titled text section for a single restriction field, preceded by an 8 dp gap, and only
 * when that field has text.
 */
package kids.guardians

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kids.section.SectionCard

@Composable
fun KidsRestrictionsDetailCard(
  modifier: Modifier = Modifier,
  title: String,
  text: String?
) {
  // Nothing is shown when there is no detail text
  if (!text.isNullOrEmpty()) {
    Spacer(Modifier.height(8.dp))
    // Inside the emptiness check, text is smart-cast to String, so it can be passed straight to
    // Text.
    SectionCard(headerText = title, content = {
      Text(
        text = text,
        modifier = Modifier.padding(top = 8.dp),
        fontSize = 18.sp
      )
    })
  }
}
