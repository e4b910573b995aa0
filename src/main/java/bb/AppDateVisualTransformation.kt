/*
 * Shows typed digits in date format. filter walks the mask, copying one typed character for each
 * '#' and each literal in between. It stops as soon as every typed character is placed, so a
 * separator appears only once a digit follows it. The recorded positions then drive cursor mapping
 * in both directions.
 */
package bb

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows typed digits through [mask], whose '#' each stand for one digit ("12345678" as "12/34/5678"). */
class AppDateVisualTransformation(private val mask: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val shown = StringBuilder()
        // Where each typed character lands in the shown text.
        val positions = mutableListOf<Int>()
        // With mask "##/##/####" and text "12", the loop stops before the '/' and shows "12". Text
        // "123" shows "12/3" and gives positions [0, 1, 3].
        for (symbol in mask) {
            if (positions.size == text.length) break
            if (symbol == '#') {
                positions += shown.length
                shown.append(text[positions.size - 1])
            } else {
                shown.append(symbol)
            }
        }
        val mapping = object : OffsetMapping {
            // Offsets past the last placed character map to the end of the shown text. For "123",
            // offset 3 maps to 4, and shown offset 3 maps back to 2.
            override fun originalToTransformed(offset: Int) = positions.getOrElse(offset) { shown.length }
            override fun transformedToOriginal(offset: Int) = positions.count { it < offset }
        }
        return TransformedText(AnnotatedString(shown.toString()), mapping)
    }
}
