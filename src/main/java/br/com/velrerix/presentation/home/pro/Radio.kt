package br.com.velrerix.presentation.home.pro

/** A radio of the home pro radio page: its name and the address of its stream. */
data class Radio(val name: String, val url: String)
