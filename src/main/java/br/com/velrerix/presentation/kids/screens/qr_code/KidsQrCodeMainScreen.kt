/*
 * Checks in the kids passed on through the navigation state and shows the result. The PrinterUI is
 * read from the current back stack entry, and its parameters go to the view model once. The screen
 * then follows checkInState. Success shows a header, a QR code of the returned code, the code as
 * text, and one card for each child of the navigation argument. Error shows the message, or a
 * default title, with an OK button that pops back; any other state shows a loading indicator.
 */
package br.com.velrerix.presentation.kids.screens.qr_code

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterComposables
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.KidCardItem
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import components.CheckoutInfo
import dialogs.ErrorIconComposable
import loading.LoadingIndicator
import presentation.kids.navigation.KidsDestinations
import toolbar.AppTopBar
import uistate.ChangeEmailState

/** Checks in the kids handed on (a [PrinterUI]) and shows the QR code of that check-in with the kids' cards. */
@Composable
fun KidsQrCodeMainScreen(viewModel: KidsQrCodeViewModel, navController: NavHostController) {
    // remember reads the argument once, not on each recomposition. Without an entry or value it is
    // null: no check-in is started, and the state stays Idle, which shows the loader.
    val checkIn = remember {
        navController.currentBackStackEntry?.savedStateHandle?.get<PrinterUI>(KidsDestinations.CheckInQrCode.argumentKey)
    }
    val checkInState by viewModel.checkInState.collectAsState()
    // Runs once when the screen enters composition; the view model also ignores repeat calls.
    LaunchedEffect(Unit) { checkIn?.let { viewModel.createCheckIn(it.parameters) } }

    Scaffold(topBar = { AppTopBar(title = stringResource(R.string.check_in_label), onBackPressed = { navController.popBackStack() }) }) { paddingValues ->
        when (val state = checkInState) {
            is ChangeEmailState.Success -> LazyColumn(
                modifier = Modifier.padding(paddingValues),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    CheckoutInfo(
                        titleIcon = R.drawable.ic_checkin,
                        iconSize = 24.dp,
                        title = stringResource(R.string.kids_check_in_success_title),
                        subtitle = stringResource(R.string.kids_check_in_qr_code_subtitle)
                    )
                }
                item {
                    // The bitmap is encoded again only when the code changes; it is 512×512 pixels
                    // and is drawn at 240 dp.
                    val qrCode = remember(state.data.code) {
                        BarcodeEncoder().encodeBitmap(state.data.code, BarcodeFormat.QR_CODE, 512, 512).asImageBitmap()
                    }
                    Image(bitmap = qrCode, contentDescription = state.data.code, modifier = Modifier.size(240.dp))
                    Text(text = state.data.code, fontWeight = FontWeight.Bold)
                }
                // The cards come from the navigation argument, not from the check-in response; a
                // null argument gives no cards.
                items(checkIn?.children.orEmpty()) { kid -> KidCardItem(kid = kid) }
            }

            is ChangeEmailState.Error -> ErrorIconComposable(
                title = state.message.ifEmpty { stringResource(R.string.kids_check_in_error_title) },
                icon = CheckInWithPrinterComposables.errorIconComposable,
                isVisible = true,
                onButtonClick = { navController.popBackStack() },
                buttonText = stringResource(android.R.string.ok)
            )

            else -> LoadingIndicator(stringResource(R.string.kids_check_in_validating_text))
        }
    }
}
