package kids.reservation

import androidx.compose.runtime.Composable
import br.com.velrerix.domain.model.kids.Classroom

/** The classroom drop-down of a form: it shows [value] and reports the title of the classroom chosen. */
@Composable
fun FormDropdownOne(value: String, onValueChange: (String) -> Unit, label: String, items: List<Classroom>?) =
    dropDownSelectorContent(label = label, value = value, onSelected = { onValueChange(it.title) }, classrooms = items)
