/*
 * Models a template with a document URL, a type, a category, a name, a thumbnail URL and an array
 * of plugin names. Equality and hashing are overridden so that all six fields, including the array
 * contents, decide whether two templates match.
 */
package com.selratec.android.databasemodel

import com.selratec.android.kotlinmodel.TemplateType
import java.net.URL

class Template(val docUri: URL,
               val system: TemplateType,
               val category: String,
               val name: String,
               val thumb: URL,
               val plugins : Array<String>) {

    /**
     * Folds every category that contains the substring "UML" into the single label "UML", so "UML
     * Class" gives "UML" while "Flowchart" passes through unchanged.
     */
    fun getTemplateCategoryString() : String {
        return if (!category.contains("UML")) {
            category
        } else {
            "UML"
        }
    }

    /**
     * Compares plugins by content, since array equality is by reference; hashCode hashes
     * them the same way to match.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Template ->
                docUri == other.docUri &&
                system == other.system &&
                category == other.category &&
                name == other.name &&
                thumb == other.thumb &&
                plugins.contentDeepEquals(other.plugins)

            else -> false
        }
    }

    /**
     * Combines field hashes with the multiplier 31 over the same fields that equals compares, so
     * any two equal templates hash alike.
     */
    override fun hashCode(): Int {
        var result = docUri.hashCode()
        result = 31 * result + system.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + plugins.contentDeepHashCode()
        return result
    }
}
