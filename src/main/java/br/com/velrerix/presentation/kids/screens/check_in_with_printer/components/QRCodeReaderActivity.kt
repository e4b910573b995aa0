package br.com.velrerix.presentation.kids.screens.check_in_with_printer.components

import com.journeyapps.barcodescanner.CaptureActivity

/** The camera's QR code reader (the scanner library's), locked to the orientation it is started in. */
class QRCodeReaderActivity : CaptureActivity()
