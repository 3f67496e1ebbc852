/*
 * Room row keyed by id, with nullable target price and count columns.
 */
package com.privovio.chipk.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LegalPersonWindEntity(
    @PrimaryKey val id: String,
    val name: String,
    val targetPrice: Double?,
    val targetNum: Int?
)
