/*
 * Lists template restriction kinds, one per template level except Unknown, each exposing a public
 * string equal to its constant name.
 */
package com.selratec.android.basekotlin

enum class TemplateRestrictions(val value: String) {
    BasicPremiumTemplates("BasicPremiumTemplates"),
    ProPremiumTemplates("ProPremiumTemplates"),
    TeamPremiumTemplates("TeamPremiumTemplates"),
    EnterprisePremiumTemplates("EnterprisePremiumTemplates"),
    EduPremiumTemplates("EduPremiumTemplates"),
    TestAsFreeTemplates("TestAsFreeTemplates"),
    TestAsPremiumTemplates("TestAsPremiumTemplates")
}
