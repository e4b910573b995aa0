package listener

/** Told when the user asks to repeat a request that failed. */
interface RetryClickListener {
    fun onRetryClick()
}
