/*
 * Stand-in for the church's server (see Seed.kt): its home pro part, the donation options and the
 * radios it serves, read from stubs/resources/seed/homepro.json.
 */
package br.com.velrerix.data.network

import br.com.velrerix.presentation.donation.options.DonationOption
import br.com.velrerix.presentation.home.pro.Radio

class HomeProServer {
    private val seed = Seed.load("homepro")

    val donationOptions: List<DonationOption> = seed.getJSONArray("donations").objects().map { DonationOption(it.getString("title"), it.getString("description")) }

    val radios: List<Radio> = seed.getJSONArray("radios").objects().map { Radio(it.getString("name"), it.getString("url")) }
}
