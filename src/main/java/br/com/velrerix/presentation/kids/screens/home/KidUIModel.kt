package br.com.velrerix.presentation.kids.screens.home

import java.io.Serializable

/** A kid as the kids list shows it and the check-in and check-out screens receive it. */
data class KidUIModel(
    val id: Int,
    val name: String,
    val photo: String?,
    val age: String?,
    val className: String?,
    val resourceUri: String,
) : Serializable
