/*
 * Turns the states of two small group operations, adding and removing, into one shared loading
 * dialog and one shared toast. Each LaunchedEffect is keyed on its own state. When that state
 * changes, the effect writes the remembered holders below, and LoadingDialog and ICToast read
 * them. Because both effects write the same holders, whichever effect ran last decides the dialog
 * text and the toast shown.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import br.com.velrerix.ResourceStrings
import br.com.velrerix.uids.widgets.snack_bar.ToastType.Error as ErrorToastType
import br.com.velrerix.uids.widgets.snack_bar.ICToast
import br.com.velrerix.uids.widgets.snack_bar.ToastType.Success as SuccessToastType
import br.com.velrerix.uids.widgets.snack_bar.ToastModel
import state.ChangeEmailState
import dialog.LoadingDialog

@Composable
internal fun ICSmallGroupsFeedbackExecutor(
    associateSmallGroupState: ChangeEmailState,
    disassociateSmallGroupState: ChangeEmailState,
) {

    // The effects resolve strings through the context because stringResource is a composable call
    // and cannot run inside a LaunchedEffect coroutine.
    val context = LocalContext.current
    // These holders are remembered, so they survive recomposition. They start with a default
    // ToastModel, the toast hidden, the dialog hidden and empty dialog text.
    val toastModel = remember { mutableStateOf(ToastModel()) }
    val showToast = remember { mutableStateOf(false) }
    val showLoadingDialog = remember { mutableStateOf(false) }
    val loadingDialogText = remember { mutableStateOf("") }

    // The effect reruns only when the key is not equal to the previous one. If an equal state
    // value arrives again, the dialog and toast are not updated again.
    LaunchedEffect(associateSmallGroupState) {
        when (associateSmallGroupState) {
            is ChangeEmailState.Idle -> Unit

            is ChangeEmailState.Loading -> {
                // The dialog text is set before the dialog is shown, so it never opens with the
                // text of the other operation.
                loadingDialogText.value =
                    context.getString(ResourceStrings.small_groups_msg_adding_group)
                showLoadingDialog.value = true
            }

            is ChangeEmailState.Success -> {
                // The dialog is hidden before the toast is raised, so the two do not appear
                // together. The same order holds in the Error branch.
                showLoadingDialog.value = false
                toastModel.value = ToastModel(
                    message = context.getString(ResourceStrings.small_groups_msg_associate_group_success),
                    type = SuccessToastType
                )
                showToast.value = true
            }

            is ChangeEmailState.Error -> {
                showLoadingDialog.value = false
                toastModel.value = ToastModel(
                    message = context.getString(ResourceStrings.small_groups_msg_associate_group_error),
                    type = ErrorToastType
                )
                showToast.value = true
            }
        }
    }

    // This effect mirrors the one above for removal and writes into the same holders. A removal
    // that is loading while an add succeeds can replace the dialog text, or hide the dialog.
    LaunchedEffect(disassociateSmallGroupState) {
        when (disassociateSmallGroupState) {
            is ChangeEmailState.Idle -> Unit

            is ChangeEmailState.Loading -> {
                loadingDialogText.value =
                    context.getString(ResourceStrings.small_groups_msg_removing_group)
                showLoadingDialog.value = true
            }

            is ChangeEmailState.Success -> {
                showLoadingDialog.value = false
                toastModel.value = ToastModel(
                    message = context.getString(ResourceStrings.small_groups_msg_disassociate_group_success),
                    type = SuccessToastType
                )
                showToast.value = true
            }

            is ChangeEmailState.Error -> {
                showLoadingDialog.value = false
                toastModel.value = ToastModel(
                    message = context.getString(ResourceStrings.small_groups_msg_disassociate_group_error),
                    type = ErrorToastType
                )
                showToast.value = true
            }
        }
    }

    // The dialog reads .value here, so each change made by an effect recomposes it.
    LoadingDialog(
        isLoading = showLoadingDialog.value,
        message = loadingDialogText.value
    )

    // The effects set only message and type, so the title is whatever ToastModel supplies by
    // default. showToast is passed as the state holder itself rather than its value.
    ICToast(
        title = toastModel.value.title,
        description = toastModel.value.message,
        messageType = toastModel.value.type,
        showToast = showToast
    )

}
