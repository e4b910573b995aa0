package br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui

import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import java.io.Serializable

/** A check-in to make: the kids' cards, and each kid's resource uri with its classroom's. */
data class PrinterUI(val children: List<KidCardUI>, val parameters: Map<String, String>) : Serializable
