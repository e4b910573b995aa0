/*
 * Draws a read-only outlined text field that acts as a dropdown. Pressing the field toggles a
 * remembered expanded flag, and the menu lists the options and reports the picked string through
 * onItemSelected. The field's measured size is kept in state so the menu can match its width. An
 * optional bold title with a required marker sits above the field, and an optional hint from a
 * string resource sits below it.
 */
package app.dropdown

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

/**
 * The caller owns the selection: the field shows value as given and changes only when the caller
 * updates it after onItemSelected.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun DropDownSelector(
    modifier: Modifier = Modifier,
    title: String? = null,
    label: String,
    options: List<String>? = null,
    height: Dp = 60.dp,
    valueFontSize: TextUnit = 14.sp,
    titleFontSize: TextUnit = 16.sp,
    value: String,
    onItemSelected: (String) -> Unit = {},
    required: Boolean = false,
    isError: Boolean = false,
    expandedIcon: ImageVector = Icons.Filled.ArrowDropUp,
    notExpandedIcon: ImageVector = Icons.Filled.ArrowDropDown,
    supportingTextRes: Int? = null,
) {
    // Set by a press on the field or by a menu item click, and cleared when the menu is dismissed.
    val expanded = remember { mutableStateOf(false) }
    // Size of the text field, used to match the menu width to it
    val anchorSize = remember { mutableStateOf(Size.Zero) }
    // The read-only field has no click handler, so this shared source is how presses on it are
    // observed.
    val interactionSource = remember { MutableInteractionSource() }

    // The effect joins composition while a press lasts and, keyed on Unit, flips the flag once per
    // press. For example, closed, then press gives open, and a second press gives closed again.
    if (interactionSource.collectIsPressedAsState().value) LaunchedEffect(Unit) {
        expanded.value = !expanded.value
    }

    val icon = if (expanded.value) expandedIcon else notExpandedIcon

    Column(
        modifier = modifier,
    ) {
        Row {
            // The required marker only appears inside this branch, so required shows nothing when
            // title is null.
            if (title != null) {
                Text(
                    text = title,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Bold,
                )

                if (required) {
                    Text(
                        text = " *",
                        color = MaterialTheme.colors.secondary,
                    )
                }
            }
        }
        // Because the field is read-only, selections normally arrive from the menu items below
        // rather than from onValueChange.
        OutlinedTextField(
            value = value,
            onValueChange = {
                onItemSelected(it)
            },
            readOnly = true,
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .onGloballyPositioned { coordinates ->
                    anchorSize.value = coordinates.size.toSize()
                },
            interactionSource = interactionSource,
            label = {
                Text(
                    text = label,
                )
            },
            textStyle = TextStyle(
                fontSize = valueFontSize,
            ),
            trailingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = "Arrow",
                )
            },
            shape = MaterialTheme.shapes.large,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.secondary,
                focusedLabelColor = MaterialTheme.colors.secondary,
            ),
            isError = isError,
        )

        // This text always uses the error color, whether or not isError is set.
        if (supportingTextRes != null) {
            Text(
                text = stringResource(supportingTextRes),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
            )
        }

        // The stored pixel width is converted to Dp with the current density. The menu is capped
        // at 232 dp tall and scrolls when there are more items.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier
                .width(with(LocalDensity.current) { anchorSize.value.width.toDp() })
                .verticalScroll(rememberScrollState())
                .heightIn(max = 232.dp),
        ) {
            // A null options list gives an empty menu. On click the item is reported first, then
            // the flag is flipped, which closes the open menu.
            options?.forEach { selectionItem ->
                DropdownMenuItem(
                    onClick = {
                        onItemSelected(selectionItem)
                        expanded.value = !expanded.value
                    },
                ) {
                    Text(text = selectionItem)
                }
            }
        }
    }
}
