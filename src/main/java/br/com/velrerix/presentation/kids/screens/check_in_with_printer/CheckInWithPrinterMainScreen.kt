/*
 * Runs a check-in screen driven by a PrinterUI read from this screen's back stack entry, showing a
 * header, one card per child and a QR reading button. The scanned code and the PrinterUI
 * parameters go to the view model's createCheckInWithPrinter, and the createCheckInState it emits
 * drives the loading, success and error dialogs. QRCodeReader asks for camera permission first
 * when needed, then launches the scanner once and reports the code or a cancellation back, which
 * hides the reader.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.components.QRCodeReaderActivity
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import buttons.ReadQrCodeButton
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import dialogs.ErrorIconComposable
import dialogs.LoadingDialog
import dialogs.SuccessIconComposable
import loading.LoadingIndicator
import navigation.KidsRoute
import uistate.ChangeEmailState as CheckInState
import toolbar.AppTopBar

@Composable
fun CheckInWithPrinterMainScreen(
    navHostController: NavHostController,
    viewModel: CheckInWithPrinterViewModel
) {
    // Stays null until the LaunchedEffect below reads it, and while null only a LoadingIndicator
    // is shown.
    var printerUI by remember {
        mutableStateOf<PrinterUI?>(null)
    }

    LaunchedEffect(Unit) {
        // If the saved state handle has no value under this key, get returns null, so printerUI
        // stays null and the loading indicator keeps showing.
        printerUI = navHostController.currentBackStackEntry?.savedStateHandle?.get<PrinterUI>(
            KidsRoute.PrinterCheckIn.argumentKey
        )
    }

    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.check_in_label),
                onBackPressed = {
                    navHostController.popBackStack()
                }
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Dialog flags live in the Scaffold content and are only changed by the effect
            // reacting to createCheckInState and by the dialogs' own buttons.
            val (isLoading, setLoading) = remember { mutableStateOf(false) }
            val (showSuccess, setShowSuccess) = remember { mutableStateOf(false) }
            val (showError, setShowError) = remember { mutableStateOf(false) }
            var errorMessage: String? by remember { mutableStateOf(null) }
            val createCheckInState by viewModel.createCheckInState.collectAsState()

            // The title falls back to the generic error string while errorMessage is null. "Try
            // again" hides the dialog and asks the view model to reset its check-in state.
            ErrorIconComposable(
                title = errorMessage
                    ?: stringResource(R.string.kids_check_in_error_title),
                icon = { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) },
                isVisible = showError,
                onButtonClick = { setShowError(false); viewModel.resetCreateCheckInState() },
                buttonText = stringResource(R.string.label_try_again)
            )

            // The plural quantity is the child count, or 0 with no PrinterUI. For example,
            // children named A and B give quantity 2 and the argument "A, B".
            SuccessIconComposable(
                title = stringResource(R.string.kids_check_in_success_title),
                text = pluralStringResource(
                    R.plurals.kids_check_in_success_text, printerUI?.children?.size ?: 0,
                    (printerUI?.children?.map { it.name } ?: emptyList()).joinToString(", ")
                ),
                icon = { Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null) },
                buttons = {
                    TextButton(onClick = { navHostController.popBackStack() }) {
                        // Pressing OK pops the back stack, so a successful check-in leaves this
                        // screen.
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                onDismiss = { setShowSuccess(false) },
                isVisible = showSuccess
            )

            LoadingDialog(
                visible = isLoading,
                title = stringResource(R.string.kids_check_in_validating_text)
            )

            val context = LocalContext.current

            // Reacts to every new check-in state emitted by the view model
            LaunchedEffect(createCheckInState) {
                // Any state other than Loading, Success or Error only clears the loading dialog.
                when (val state = createCheckInState) {
                    is CheckInState.Loading -> setLoading(true)

                    is CheckInState.Success -> {
                        setLoading(false)
                        setShowSuccess(true)
                    }

                    is CheckInState.Error -> {
                        setLoading(false)
                        // An empty message is replaced by the generic error title.
                        // context.getString is used because stringResource cannot be called inside
                        // this coroutine.
                        errorMessage = state.message
                            .ifEmpty { context.getString(R.string.kids_check_in_error_title) }
                        setShowError(true)
                    }

                    else -> setLoading(false)
                }
            }

            // The child list and scanner are only offered once the PrinterUI has been read.
            if (printerUI != null) {
                // Remembered inside this branch, so it starts again as false if printerUI ever
                // becomes null and then returns.
                var showReader by remember { mutableStateOf(false) }

                PrinterMainScreen(
                    onReadQrCode = { showReader = true },
                    ui = printerUI
                )

                if (showReader) {
                    // The reader is hidden before the call, so each scan removes QRCodeReader and
                    // a new button press starts a fresh permission check and scan. Missing
                    // parameters are sent as an empty map.
                    QRCodeReader(
                        onResult = { code ->
                            showReader = false
                            viewModel.createCheckInWithPrinter(
                                code,
                                printerUI?.parameters ?: emptyMap()
                            )
                        },
                        onCancel = { showReader = false }
                    )
                }
            } else {
                LoadingIndicator()
            }
        }
    }
}

/**
 * The list gets weight(1f) so it takes the remaining height and the QR button stays pinned below
 * it.
 */
@Composable
fun PrinterMainScreen(
    onReadQrCode: () -> Unit,
    ui: PrinterUI?
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                // The header item receives the LazyItemScope of this item and is always the first
                // row, above the child cards.
                CheckInWithPrinterComposables.printerHeaderComposable(this)
            }

            items(ui?.children ?: emptyList()) { kid ->
                KidCardItem(kid = kid)
            }
        }
        ReadQrCodeButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(R.string.read_qrcode_label),
            onClick = onReadQrCode
        )
    }
}

/**
 * The starting permission value is checked synchronously, so an already granted camera skips the
 * request and scans at once.
 */
@Composable
fun QRCodeReader(onResult: (String) -> Unit, onCancel: () -> Unit) {
    val context = LocalContext.current

    var hasCameraPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        )
    }

    // Granting sets the flag and recomposes into the scanning branch. On denial neither onResult
    // nor onCancel is called, so the caller keeps its reader state.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        hasCameraPermission = isGranted
    }

    // Runs once when QRCodeReader enters composition, requesting permission only if it is missing.
    LaunchedEffect(Unit) {
        if (!hasCameraPermission) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    if (hasCameraPermission) {
        // The scan launcher is only registered while permission is held, which is why launching
        // waits for the branch below.
        val scanLauncher = rememberLauncherForActivityResult(
            contract = ScanContract()
        ) {
            // contents is null when the scan is cancelled, and then onCancel is called instead.
            it.contents?.let { qrCode ->
                onResult(qrCode)
            } ?: onCancel()
        }

        // Launched once each time this branch enters composition, not again on its recompositions.
        LaunchedEffect(Unit) {
            // Restricts scanning to QR codes and shows the localized prompt. It also turns off the
            // beep and saving of the barcode image.
            val scanOptions = ScanOptions().apply {
                setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                setPrompt(context.getString(R.string.scan_qrcode_label))
                setCameraId(0)
                setBeepEnabled(false)
                setOrientationLocked(true)
                // The scan is hosted by QRCodeReaderActivity instead of the library's default
                // capture screen, with its orientation locked.
                setCaptureActivity(QRCodeReaderActivity::class.java)
                setBarcodeImageEnabled(false)
            }

            scanLauncher.launch(scanOptions)
        }
    }
}
