/*
 * Drives app start-up: initializeApp shows a progress dialog, runs the domain migration and then
 * emits the stored token. Observers watch showProgressDialog for the dialog and startAppWithToken
 * for the one-off start signal.
 */
package com.selratec.android.appmigrator

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selratec.android.basekotlin.analytics.beacon.DeviceWindowInfo
import com.selratec.android.kotlinandroidmodel.InitialValueLiveData
import com.selratec.android.kotlinandroidmodel.LucidPreferences
import com.selratec.android.network.model.LucidToken
import com.selratec.android.scalaandroidmodel.LiveEvent
import kotlinx.coroutines.launch

class InitializationViewModel(
        private val migrateDomains: MigrateDomains,
        private val lucidPreferences: LucidPreferences
) : ViewModel() {

    /**
     * Mutable backing value, starting at false; only this class writes it, and callers read it
     * through showProgressDialog.
     */
    private val progressDialogShowing = InitialValueLiveData(false)
    @JvmField
    val showProgressDialog: LiveData<Boolean> = progressDialogShowing

    @JvmField
    val startAppWithToken = LiveEvent<LucidToken>()

    fun initializeApp(deviceWindowInfo: DeviceWindowInfo) {
        viewModelScope.launch {
            progressDialogShowing.value = true
            migrateDomains.runMigration(deviceWindowInfo)
            progressDialogShowing.value = false

            // Read only after runMigration returns, so the token comes from preferences as they
            // stand after migration.
            startAppWithToken.value = lucidPreferences.token
        }
    }
}
