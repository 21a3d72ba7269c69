/*
 * One contact to export: a required name with optional phone and email.
 */
package com.selratec.android.kotlinandroidmodel.viewmodels

data class ContactInsert(val name:String, val phone: String?, val email: String?)
