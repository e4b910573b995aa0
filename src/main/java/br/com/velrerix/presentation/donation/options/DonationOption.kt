package br.com.velrerix.presentation.donation.options

/** A way to give: its title (tithe, offering...) and how to give it. */
data class DonationOption(val title: String, val description: String)
