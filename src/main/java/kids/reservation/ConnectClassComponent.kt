/*
 * Wraps a classroom picker in a padded, themed background so it can sit among other form sections.
 * The caller owns the selected value and receives every change through onValueChange, so the
 * component holds no selection state of its own.
 */
package kids.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom

@Composable
fun ConnectClassComponent(
    selectedClassroom: String,
    onValueChange: (value: String) -> Unit,
    classrooms: List<Classroom>?
) {
    Column(
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.background,
                shape = MaterialTheme.shapes.medium
            )
            .padding(
                start = 12.dp,
                end = 12.dp,
                bottom = 12.dp
            )
    ) {
        // The list is passed through unchanged, including null, so what an absent list looks like
        // is decided by FormDropdownOne; bottom and side padding come from the Column, with no top
        // padding.
        FormDropdownOne(
            value = selectedClassroom,
            onValueChange = onValueChange,
            label = stringResource(R.string.kids_check_classroom_label),
            items = classrooms
        )
    }
}
