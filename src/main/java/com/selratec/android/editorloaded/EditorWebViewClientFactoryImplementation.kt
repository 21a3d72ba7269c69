/*
 * Each call to `create` builds a new EditorWebViewClient. That client combines the logger, dialog,
 * environment manager and error model held here with the caller's request interceptor. Every
 * client made by one factory shares those four dependencies, and only the interceptor differs
 * between them.
 */
package com.selratec.android.editorloaded

import com.selratec.android.logging.Logger
import com.selratec.android.network.environment.EnvironmentManager
import com.selratec.android.scalaeditordeps.EditorLoaderErrorAlertDialog

class EditorWebViewClientFactoryImplementation(
    private val logger: Logger,
    private val editorLoaderErrorAlertDialog: EditorLoaderErrorAlertDialog,
    private val environmentManager: EnvironmentManager,
    private val handleErrorsModel: HandleErrorsModel
) : EditorWebViewClientFactory {
    override fun create(requestInterceptor: EditorRequestInterceptor): EditorWebViewClient = EditorWebViewClient(
        logger = logger,
        requestInterceptor = requestInterceptor,
        environmentManager = environmentManager,
        handleErrorsModel = handleErrorsModel,
        editorLoaderErrorAlertDialog = editorLoaderErrorAlertDialog
    )
}
