/*
 * Room converters that store Roles as its integer id; an unknown id reads back as EDITOR.
 */
package com.selratec.android.databasemodel

import androidx.room.TypeConverter

import com.selratec.android.basekotlin.Roles

class DocumentStateConverters {
    @TypeConverter
    fun fromRole(role: Roles): Int = role.id

    @TypeConverter
    fun intToRole(value: Int): Roles = Roles.values().find { it.id == value} ?: Roles.EDITOR
}
