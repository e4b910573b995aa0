/*
 * Renders a labelled, read-only outlined field that opens a scrollable menu of classrooms and
 * reports the picked one to the caller. Pressing the field flips a remembered expanded flag, which
 * drives both the trailing arrow icon and the menu's visibility. The field's measured pixel size
 * is stored on layout and reused as the menu width. Each menu row shows the classroom title, its
 * start time cut from startDate, and an age text built from string resources.
 */
package kids.reservation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.KidsClassroomAgeUnit

/**
 * The displayed text always comes from value, so the caller must update value in onSelected for a
 * pick to appear in the field. Edits are ignored.
 */
@Composable
fun dropDownSelectorContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    label: String,
    height: Dp = 60.dp,
    titleFontSize: TextUnit = 14.sp,
    valueFontSize: TextUnit = 16.sp,
    value: String,
    onSelected: (Classroom) -> Unit = {},
    required: Boolean = false,
    isError: Boolean = false,
    expandedIcon: ImageVector = Icons.Filled.ArrowDropUp,
    collapsedIcon: ImageVector = Icons.Filled.ArrowDropDown,
    classrooms: List<Classroom>? = null
) {
    // Single source for the open state: it selects the icon, feeds DropdownMenu and is changed by
    // press, dismiss and item click.
    var expanded by remember { mutableStateOf(false) }
    // Holds Size.Zero until the field's first layout, so the menu width is zero dp before that.
    var fieldSize by remember { mutableStateOf(Size.Zero) }
    val interactionSource = remember { MutableInteractionSource() }

    // A press on the read-only field toggles the menu, once a press
    if (interactionSource.collectIsPressedAsState().value) LaunchedEffect(Unit) {
        expanded = !expanded
    }

    val icon = if (expanded) expandedIcon else collapsedIcon

    Column(modifier = modifier) {
        Row {
            // The required marker sits inside the title branch, so with a null title no asterisk
            // is shown even when required is true.
            if (title != null) {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    fontSize = titleFontSize
                )
                if (required) {
                    Text(
                        text = " *",
                        color = MaterialTheme.colors.secondary
                    )
                }
            }
        }

        OutlinedTextField(
            value = value,
            onValueChange = { },
            readOnly = true,
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .onGloballyPositioned { coordinates ->
                    fieldSize = coordinates.size.toSize()
                },
            label = {
                Text(text = label)
            },
            trailingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = "Arrow"
                )
            },
            textStyle = TextStyle(fontSize = valueFontSize),
            isError = isError,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.secondary,
                focusedLabelColor = MaterialTheme.colors.secondary
            ),
            interactionSource = interactionSource,
            shape = MaterialTheme.shapes.large
        )

        // Tapping outside the menu or pressing back closes it without calling onSelected.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            // The menu takes the width of the text field
            modifier = Modifier
                .width(with(LocalDensity.current) { fieldSize.width.toDp() })
                .verticalScroll(rememberScrollState())
                .heightIn(max = 232.dp)
        ) {
            // A null classrooms list yields an empty menu rather than an error.
            classrooms?.forEach { classroom ->
                DropdownMenuItem(
                    onClick = {
                        onSelected(classroom)
                        expanded = !expanded
                    }
                ) {
                    Column(
                        modifier = Modifier.padding(vertical = 4.dp)
                    ) {
                        // Takes the text after the first T and splits it on colons. For a time
                        // part of 09:30:00 this gives 09, 30 and 00, and the row shows 09:30h.
                        // startDate must contain a T followed by at least one colon.
                        val startTime =
                            classroom.startDate.split("T")[1].split(":")

                        Text(text = classroom.title)

                        Text(
                            text = "${startTime[0]}:${startTime[1]}" + "h",
                            style = TextStyle(fontSize = 12.sp)
                        )

                        // The when is used as a value and has no else branch, so both enum cases
                        // listed here are required for it to compile.
                        val ageUnitStr = when (classroom.ageUnit) {
                            KidsClassroomAgeUnit.MONTH -> {
                                stringResource(R.string.kids_age_unit_months_text)
                            }

                            KidsClassroomAgeUnit.YEAR -> {
                                stringResource(R.string.kids_age_unit_years_text)
                            }
                        }

                        // When minAge equals maxAge, one age is shown, for example 3 with the
                        // years word. Otherwise a range is shown, for example minAge 2 and maxAge
                        // 5 with the years word.
                        val ageText = if (classroom.maxAge == classroom.minAge) {
                            stringResource(
                                R.string.kids_age_text_with_unit,
                                classroom.minAge,
                                ageUnitStr
                            )
                        } else {
                            stringResource(
                                R.string.kids_reservation_class_age,
                                classroom.minAge,
                                classroom.maxAge,
                                ageUnitStr
                            )
                        }

                        Text(
                            text = ageText,
                            style = TextStyle(fontSize = 12.sp)
                        )
                    }
                }
            }
        }
    }
}
