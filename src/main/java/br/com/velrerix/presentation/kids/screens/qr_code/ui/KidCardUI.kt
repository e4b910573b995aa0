package br.com.velrerix.presentation.kids.screens.qr_code.ui

import java.io.Serializable

/** A kid's card: who, and the classroom (title, date and time) it is checked in to. */
data class KidCardUI(
    val name: String?,
    val photo: String?,
    val date: String?,
    val time: String?,
    val title: String?,
    val childReservationUri: String?,
    val classroomReservationUri: String?,
) : Serializable
