package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import br.com.velrerix.ResourceArrays
import br.com.velrerix.ResourceStrings
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import app.dropdown.DropDownSelector
import sd.KidNewPageState
import sd.KidsNewEvent

/**
 * Holds the kidState snapshot it was built with, so it must be re-created on each composition to
 * see new values.
 */
class KidRelationContent(
    private val kidState: KidNewPageState,
    private val viewModel: KidsNewViewModel,
    private val context: Context
) {
    @Composable
    fun RelationFieldContent() {
        // The chosen label is turned back into a Kinship by comparing it with each Kinship's
        // resolved string. The relation options array has to use exactly those strings, or the
        // selection falls back to NONE.
        DropDownSelector(
            title = stringResource(id = ResourceStrings.kid_form_relation_title),
            label = stringResource(id = ResourceStrings.kid_form_relation_label),
            options = stringArrayResource(id = ResourceArrays.guardian_form_relation_options)
                .toList(),
            value = stringResource(id = kidState.kinship.stringResource),
            onItemSelected = { selection ->
                // Map the selected label back to its Kinship, falling back to NONE
                viewModel.onEvent(
                    KidsNewEvent.OnKinshipChanged(
                        Kinship.values()
                            .firstOrNull { kinship ->
                                context.getString(kinship.stringResource) == selection
                            } ?: Kinship.NONE
                    )
                )
                if (viewModel.kinshipHasError) {
                    viewModel.validateKinship()
                }
            },
            isError = kidState.kinshipError,
            supportingTextRes = kidState.relationErrorMessage
        )
    }
}
