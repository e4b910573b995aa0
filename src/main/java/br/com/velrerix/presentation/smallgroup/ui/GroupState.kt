package br.com.velrerix.presentation.smallgroup.ui

/** The tabs of the small groups screen: groups open to join, joins awaiting approval, groups joined. */
enum class GroupState(val title: String) {
    AVAILABLE("Disponíveis"),
    PENDING("Pendentes"),
    APPROVED("Aprovados"),
}
