/*
 * Immutable record whose equals and hashCode compare all eleven constructor fields together.
 */
package com.quatetia.seeplusearn.data.model.local

data class DramaInfo(
    val id: Long,
    val title: String,
    val groupId: String,
    val coverImage: String,
    val status: Int,
    val unLockIndex: Int,
    val index: Int,
    val total: Int,
    val type: String,
    val typeId: Int,
    val desc: String
)
