package preferences

import android.content.Context
import org.koin.mp.KoinPlatform

/** The app's own settings on this device, kept in its shared preferences. */
class AppPreferences private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean) = preferences.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    companion object {
        fun getInstance() = AppPreferences(KoinPlatform.getKoin().get())
    }
}
