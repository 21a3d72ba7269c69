/*
 * Clears all web storage through the platform WebStorage singleton.
 */
package com.selratec.android.kotlinandroidmodel

import android.webkit.WebStorage

class WebStorageWrapperImplementation: WebStorageWrapper {
    override fun deleteAllData() {
        WebStorage.getInstance().deleteAllData()
    }
}
