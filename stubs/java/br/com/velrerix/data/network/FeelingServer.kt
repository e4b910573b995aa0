/*
 * Stand-in for the feeling part of the church's server, which can't be had here: the user's
 * feeling configuration and the history of the notifications sent and the sendings the scheduler
 * set, in memory, seeded from stubs/resources/seed/feeling.json (dates as yyyy-MM-dd'T'HH:mm).
 */
package br.com.velrerix.data.network

import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryItem
import entity.FeelingConfiguration
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

class FeelingServer {
    private val seed = Seed.load("feeling")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ROOT)

    /** The user's configuration; null while the user has none. */
    var configuration: FeelingConfiguration? = seed.optJSONObject("configuration")?.let {
        FeelingConfiguration(
            it.getBoolean("notificationEnabled"), it.getLong("interventionFrequency"),
            it.getLong("blacklistAfter"), it.getLong("recoveryMessageAfter"), millis(it, "createdAt"),
        )
    }

    val history: MutableList<FeelingHistoryItem> = seed.getJSONArray("history").objects().map {
        FeelingHistoryItem(
            FeelingHistoryFilterType.valueOf(it.getString("type")), it.getString("title"),
            it.getString("message"), dateFormat.parse(it.getString("date"))!!, millis(it, "timestamp"),
        )
    }.toMutableList()

    fun feelingConfiguration(): FeelingConfiguration =
        configuration ?: throw NoSuchElementException("O usuário não tem configuração do sentimento")

    /** The whole history, the latest recorded entry first. */
    fun feelingHistory(): List<FeelingHistoryItem> = history.sortedByDescending { it.timestamp }

    private fun millis(json: JSONObject, key: String) = dateFormat.parse(json.getString(key))!!.time
}
