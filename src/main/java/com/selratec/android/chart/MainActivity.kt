/*
 * Startup screen that asks InitializationViewModel to initialize the app and mirrors its
 * showProgressDialog flag onto a progress dialog. When startAppWithToken emits, it stores any deep
 * link and launches either the document list or LoggedOutActivity in a fresh task.
 */
package com.selratec.android.chart

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.selratec.android.kotlinandroidmodel.getDeviceWindowInfo
import com.selratec.kotlincustomviews.CustomProgressDialogHolder
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication
import com.selratec.productspecificapp.viewmodels.InitializationViewModel

class MainActivity : AppCompatActivity() {
    private lateinit var customProgressDialogHolder: CustomProgressDialogHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val kotlinBaseModule = (application as KotlinLoggedInModuleApplication).kotlinBaseModule()

        // The holder must be created before the observer below is registered, because that
        // observer uses this lateinit field.
        customProgressDialogHolder = kotlinBaseModule.customProgressDialogHolderFactory.create(this, this)

        val initializationViewModel by viewModels<InitializationViewModel> { kotlinBaseModule.initializationViewModelFactory }
        initializationViewModel.initializeApp(this.getDeviceWindowInfo())

        initializationViewModel.showProgressDialog.observe(this) { showProgressDialog ->
            if (showProgressDialog) {
                customProgressDialogHolder.showProgressDialog(false)
            } else {
                customProgressDialogHolder.hideProgressDialog()
            }
        }

        initializationViewModel.startAppWithToken.observe(this) { token ->
            val destinationIntent = (if (token == null) null else {
                initializationViewModel.getCreateDocumentListIntent()
            }) ?: Intent(this, LoggedOutActivity::class.java) // handle case where we can't create Document List Intent
            // Together these flags clear the existing task, so back from the destination does not
            // return to this startup screen.
            destinationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The deep link comes from the intent that launched this activity and is handed to the
            // view model before the destination starts.
            this.intent?.data?.let { uri -> // keep track of the deep link
                initializationViewModel.setDeepLink(uri)
            }

            startActivity(destinationIntent)
        }
    }
}
