/*
 * Lists the page growls, and displayGrowl calls each key as a function under MobileAPI.growls.
 */
package com.selratec.embeddeddocumentlist

enum class Growl(val key: String) {
    CouldNotOpenDocument("couldNotOpenDocument"),
    CouldNotCreateDocument("couldNotCreateDocument"),
    CouldNotOpenFolder("couldNotOpenFolder"),
    CouldNotOpenUserSettings("couldNotOpenUserSettings");
}
