package br.com.velrerix.uids.widgets.snack_bar

/** What a toast shows: its title, its message and its kind. */
data class ToastModel(
    val title: String = "",
    val message: String = "",
    val type: ToastType = ToastType.Info,
)

enum class ToastType { Success, Error, Warning, Info }

/** How long a toast stays before it hides itself. */
enum class ToastDuration(val millis: Long) { Short(2000), Long(3500) }
