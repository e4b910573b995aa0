/*
 * Lays out a bold title, an outlined text field and optional caption lines under it. The field is
 * controlled: it shows value and reports edits through onValueChange, so the caller must store the
 * new text and pass it back before typing shows.
 */
package gb

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A titled text field that takes at most [maxInputLength] characters. Under it: the error of
 * [inputError] (a string id), and the count against [maxLength] when given.
 */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    inputTitle: String,
    inputHint: String,
    value: String,
    @StringRes inputError: Int? = null,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
    maxLength: Int? = null,
    singleLine: Boolean = false,
    maxInputLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    Column(modifier = modifier) {
        Text(text = inputTitle, fontWeight = FontWeight.Bold)
        // An edit longer than maxInputLength is dropped whole, not cut. With a limit of 10 and ten
        // characters in, typing an eleventh or pasting past the limit leaves the value unchanged.
        OutlinedTextField(
            value = value,
            onValueChange = { if (it.length <= maxInputLength) onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            placeholder = { Text(text = inputHint) },
            isError = inputError != null,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = singleLine,
        )
        // A non-null id both turns the field to its error state and shows the resolved string
        // below it.
        if (inputError != null) {
            Text(text = stringResource(inputError), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
        }
        if (maxLength != null) {
            // maxLength only feeds this counter and restricts nothing; three characters against 20
            // read 3/20.
            Text(text = "${value.length}/$maxLength", style = MaterialTheme.typography.caption)
        }
    }
}
