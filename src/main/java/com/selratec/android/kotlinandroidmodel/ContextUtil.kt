/*
 * Wraps common Android Context tasks as static helpers and Activity extensions: opening a URI in
 * another app, measuring screen size in dp, showing a toast, and hiding the soft keyboard. To open
 * a URI, getUriIntent builds an ACTION_VIEW intent, then openIntent starts it inside
 * safelyOpenUriIntent and logs a warning on Failure instead of throwing. The non-looping path
 * first resolves which app would handle the intent and drops the intent if that app is this one.
 */
package com.selratec.android.kotlinandroidmodel

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.basekotlin.extensions.warn
import com.selratec.baselogging.Logger

object ContextUtil {

    @JvmStatic
    fun openUrlIntent(context: Context, url: String, logger: Logger, logTag: String) {
        openUriIntent(context, Uri.parse(url), logger, logTag)
    }

    fun openUriIntent(context: Context, uri: Uri, logger: Logger, logTag: String) {
        openIntent(context, getUriIntent(uri), logger, logTag)
    }

    private fun getUriIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW).also {
            it.data = uri
        }
    }

    private fun openIntent(context: Context, intent: Intent, logger: Logger, logTag: String) {
        // ActivityNotFoundException and SecurityException come back as Failure, so a missing or
        // blocked handler is only logged.
        val result = safelyOpenUriIntent {
            context.startActivity(intent)
        }
        if (result is Failure) {
            logger.warn("Unable to open uri", result.err, logTag)
        }
    }

    /**
     * Safely run an action that would open a different app.
     *
     * @return [PossibleResult] indicating success or failure
     */
    fun <A> safelyOpenUriIntent(
        tryToOpen: () -> A
    ): PossibleResult<A> {
        // Only the two exception types below are caught; anything else thrown by tryToOpen reaches
        // the caller.
        return try {
            Success(tryToOpen())
        } catch (e: ActivityNotFoundException) {
            Failure(
                com.selratec.android.sharedmodel.lucidresult.Error("Failed to find activity for url intent")
            )
        } catch (e: SecurityException) {
            Failure(
                com.selratec.android.sharedmodel.lucidresult.Error("Failed to find activity for url intent due to SecurityException")
            )
        }
    }

    fun getNonLoopingUriIntent(
        context: Context,
        uri: Uri,
        logger: Logger,
        logTag: String
    ): Intent? {
        val intent = getUriIntent(uri)

        return try {
            // Any exception while resolving the handler falls through to the catch, which returns
            // the intent anyway, so the caller still tries to open it.
            val activity = intent.resolveActivity(context.packageManager)

            when {
                // A handler in this same package would reopen this app, so null is returned and
                // openUriIntentWithoutLooping opens nothing.
                activity.packageName == context.packageName -> {
                    logger.error("Application loop detected for uri", null, logTag)
                    null
                }
                else -> intent
            }
        } catch (e: Exception) {
            logger.debug("couldn't resolve activity", e, logTag)
            intent
        }
    }

    @JvmStatic
    fun openUriIntentWithoutLooping(
        context: Context,
        uri: Uri,
        logger: Logger,
        logTag: String
    ) {
        getNonLoopingUriIntent(context, uri, logger, logTag)?.let { intent ->
            openIntent(context, intent, logger, logTag)
        }
    }

    /**
     * Get Display Size in DP to include in analytics request.
     *
     * @param activity Context of current Activity
     * @return DeviceWindowInfo containing total screen size result
     */
    @JvmStatic
    fun getDeviceWindowInfo(activity: Activity): DeviceWindowInfo {
        val displayMetrics = activity.resources.displayMetrics

        // displayMetrics gives the app's usable area, while getRealSize below gives the full
        // display including system decorations; both are converted from pixels to dp.
        val viewWidthDp = Px(displayMetrics.widthPixels).toDp(activity).dp
        val viewHeightDp = Px(displayMetrics.heightPixels).toDp(activity).dp

        val displaySize = Point()
        activity.windowManager.defaultDisplay.getRealSize(displaySize)

        val deviceWidthDp = Px(displaySize.x).toDp(activity).dp
        val deviceHeightDp = Px(displaySize.y).toDp(activity).dp

        return DeviceWindowInfo(
            deviceWidthDp,
            deviceHeightDp,
            viewWidthDp,
            viewHeightDp
        )
    }

    /**
     * Publicly exposed function to toast a long message on the screen.
     *
     * @param message
     * @param context
     */
    @JvmStatic
    fun toastShortMessage(message: String, context: Context) {
        // The toast uses the application context rather than the caller's, and nothing is shown if
        // applicationContext is null.
        context.applicationContext?.let {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Force close the soft keyboard if it is open and accepting text
     */
    @JvmStatic
    fun closeKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager

        // Returns early when no InputMethodManager is available or it is not accepting text, so
        // hiding is only attempted while an input is active.
        if (inputMethodManager == null || !inputMethodManager.isAcceptingText) {
            return
        }

        // The focused view's window token selects the window whose keyboard is hidden; with no
        // focused view nothing happens, and flag 0 requests no special hide behaviour.
        activity.currentFocus?.let { view ->
            inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }
}

/**
 * These top-level functions delegate to ContextUtil so Kotlin callers can use receiver syntax.
 */
fun Activity.getDeviceWindowInfo(): DeviceWindowInfo = ContextUtil.getDeviceWindowInfo(this)

fun Activity.closeKeyboard() = ContextUtil.closeKeyboard(this)

fun toastShortMessage(message: String, context: Context) = ContextUtil.toastShortMessage(message, context)
