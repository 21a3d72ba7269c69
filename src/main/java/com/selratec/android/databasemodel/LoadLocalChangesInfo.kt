/*
 * Carries an id, a size and a Joda-Time creation timestamp as an immutable value.
 */
package com.selratec.android.databasemodel

import org.joda.time.DateTime

data class LoadLocalChangesInfo(
    val id: Int,
    val size: Int,
    val created: DateTime
)
