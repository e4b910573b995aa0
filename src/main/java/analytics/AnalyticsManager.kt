/*
 * Stand-in for the analytics service, which can't be had here: it takes the user properties the
 * app sets and only logs them.
 */
package analytics

import android.util.Log

class AnalyticsManager private constructor() {
    fun setUserProperty(name: String, value: Any?) {
        Log.d("AnalyticsManager", "$name = $value")
    }

    companion object {
        private val instance = AnalyticsManager()

        fun getInstance() = instance
    }
}
