/*
 * Holds a restriction text field with an optional bold title and a character counter below it.
 * Input is cut to the character limit before it reaches the caller, and the counter reflects the
 * value the caller passes back.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/** A restriction's description: up to [maxCharacterCount] characters over [maxLineCount] lines, with its count. */
@Composable
fun RestrictionTextField(
    title: String? = null,
    placeholder: String,
    value: String,
    hasError: Boolean = false,
    onValueChange: (String) -> Unit,
    maxLineCount: Int,
    maxCharacterCount: Int,
    isTitleVisible: Boolean = false,
) {
    Column {
        // The title shows only when it is both requested and non-null.
        if (isTitleVisible && title != null) {
            Text(text = title, fontWeight = FontWeight.Bold)
        }
        // Typed or pasted text longer than the limit is truncated with take. For example, 250
        // characters pasted against a limit of 200 keep the first 200. maxLines caps the field's
        // height in lines, not how many lines can be entered.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it.take(maxCharacterCount)) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(text = placeholder) },
            isError = hasError,
            maxLines = maxLineCount,
        )
        // The count uses the value the caller passes back, so it shows what was stored, e.g.
        // "200/200".
        Text(text = "${value.length}/$maxCharacterCount")
    }
}
