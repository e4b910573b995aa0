package dateutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates and times as the app shows them (dd/MM/yyyy, HH:mm), in the device's time zone. */
object DateFormatter {
    fun formatDate(date: Date): String = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(date)
    fun formatTime(date: Date): String = SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(date)
}
