/*
 * Holds a small group's id, API resource path, name and description.
 */
package br.com.velrerix.domain.model.smallgroup

data class SmallGroup(
    val id: Int,
    val resourceUri: String,
    val name: String,
    val description: String,
)
