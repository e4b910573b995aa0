package kids.guardians

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.ClassroomHistory
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import kids.section.SectionCard

/** The kid's name, with its nickname under it. */
@Composable
fun KidHeader(kid: Kid) {
    Column {
        Text(kid.fullName, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        kid.nickname?.let { Text(it) }
    }
}

@Composable
fun KidBirthdateInfo(birthdate: String, gender: String, age: String?, className: String?) {
    SectionCard(headerText = stringResource(R.string.kids_detail_birthdate_section), content = {
        Text(stringResource(R.string.kids_detail_birthdate, birthdate, age.orEmpty()))
        Text(gender)
        className?.let { Text(it) }
    })
}

/** The classrooms the kid was checked in to, newest first; nothing when it has none. */
@Composable
fun ClassroomHistoryCard(classrooms: List<ClassroomHistory>?, viewModel: KidsDetailViewModel) {
    if (classrooms.isNullOrEmpty()) return
    SectionCard(headerText = stringResource(R.string.kids_detail_classroom_history_section), content = {
        classrooms.forEach { Text("${it.date} · ${it.title}") }
    })
}
