/*
 * Gives access to both modules; the logged-in one may be null.
 */
package com.selratec.productspecificapp

interface KotlinLoggedInModuleApplication {
    fun kotlinBaseModule(): KotlinBaseModule
    fun kotlinLoggedInModule(): KotlinLoggedInModule?
}
