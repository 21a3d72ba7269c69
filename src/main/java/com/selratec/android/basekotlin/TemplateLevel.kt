/*
 * Lists template levels, each holding a private string equal to its own constant name.
 */
package com.selratec.android.basekotlin

enum class TemplateLevel(private val value: String) {
    Basic("Basic"),
    Pro("Pro"),
    Team("Team"),
    Enterprise("Enterprise"),
    Edu("Edu"),
    TestAsFree("TestAsFree"),
    TestAsPremium("TestAsPremium"),
    Unknown("Unknown")
}
