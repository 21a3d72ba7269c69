/*
 * Runs the startup domain migration while exposing a progress flag, then publishes the stored
 * token as a one-shot event so the screen can decide how to start the app. It also hands out the
 * document list intent and writes an incoming deep link into the shared ActiveDeepLink holder.
 */
package com.selratec.productspecificapp.viewmodels

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selratec.android.appmigrator.MigrateDomains
import com.selratec.android.basekotlin.ActiveDeepLink
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.kotlinandroidmodel.InitialValueLiveData
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.network.model.LucidToken
import com.selratec.android.scalaandroidmodel.LiveEvent
import com.selratec.productspecificapp.activities.CreateDocumentListIntent

import kotlinx.coroutines.launch

class InitializationViewModel(
    private val migrateDomains: MigrateDomains,
    private val lucidPreferences: LucidPreferences,
    private val createDocumentListIntent: CreateDocumentListIntent,
    private val activeDeepLink: ActiveDeepLink,
) : ViewModel() {
    private val progressDialogShowing = InitialValueLiveData(false)
    val showProgressDialog: LiveData<Boolean> = progressDialogShowing
    val startAppWithToken: LiveEvent<LucidToken> = LiveEvent()

    fun initializeApp(deviceWindowInfo: DeviceWindowInfo) {
        viewModelScope.launch {
            // The flag goes true before the suspending migration and false only after it returns,
            // so observers see the dialog for the whole migration. If runMigration throws, the
            // flag stays true and no token is published.
            progressDialogShowing.value = true
            migrateDomains.runMigration(deviceWindowInfo)
            progressDialogShowing.value = false

            startAppWithToken.value = lucidPreferences.token
        }
    }

    fun getCreateDocumentListIntent(): Intent {
        return createDocumentListIntent.createDocumentListIntent
    }

    fun setDeepLink(deepLink: Uri) {
        activeDeepLink.deepLink = deepLink
    }
}
