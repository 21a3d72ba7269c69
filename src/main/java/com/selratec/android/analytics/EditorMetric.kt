/*
 * Names the editor load milestones and the object count that are recorded as session metrics.
 * metricName is the string that gets sent, and toString returns it as well.
 */
package com.selratec.android.analytics

enum class EditorMetric(val metricName: String) {
    WebViewAuthenticated("webviewAuthenticated"),
    WebViewLoadStart("webviewLoadStart"),
    EditorFilesLoaded("editorFilesLoaded"),
    WebViewHtmlLoaded("webivewHtmlLoaded"),
    JavascriptReady("javascriptReady"),
    DocStateReady("docStateReady"),
    LucidLoadDone("lucidLoadDone"),
    MobileLucidLoadDone("mobileLucidLoadDone"),
    ObjectCount("objectCount");

    override fun toString(): String = metricName
}
