/*
 * Opens a URL in a Custom Tab with a return_url query parameter added. The launch runs inside
 * ContextUtil.safelyOpenUriIntent, and its PossibleResult is returned to the caller rather than
 * letting a failed launch escape.
 */
package com.selratec.signin

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.kotlinandroidmodel.ContextUtil

object CustomTabsSignIn {
    @JvmStatic
    fun startCustomTabFlow(context: Context, urlString: String): PossibleResult<Unit> {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        val uri = Uri.parse(urlString)

        return ContextUtil.safelyOpenUriIntent {
            customTabsIntent.launchUrl(
                context,
                uri.buildUpon()
                    .appendQueryParameter("return_url", "/users/appAuthRedirect/selratec")
                    .build(),
            )
        }
    }
}
