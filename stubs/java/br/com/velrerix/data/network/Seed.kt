/*
 * Stand-in for the church's server, which can't be had here. Each feature's part is a class beside
 * this file: an in-memory replacement of that server's side (it stores what it is sent, pages,
 * changes state), made by Koin as a single and seeded from stubs/resources/seed/<feature>.json.
 */
package br.com.velrerix.data.network

import org.json.JSONArray
import org.json.JSONObject

object Seed {
    fun load(feature: String): JSONObject =
        JSONObject(Seed::class.java.getResource("/seed/$feature.json")!!.readText())
}

/** The objects this array holds, in order. */
fun JSONArray.objects(): List<JSONObject> = List(length()) { getJSONObject(it) }

/** The page of [limit] items that starts at [offset]. */
fun <T> List<T>.page(limit: Int, offset: Int): List<T> = drop(offset).take(limit)
