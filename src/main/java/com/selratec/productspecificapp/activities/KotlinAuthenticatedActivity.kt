package com.selratec.productspecificapp.activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.selratec.android.chart.LoggedOutActivity
import com.selratec.productspecificapp.KotlinLoggedInModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication

/**
 * Base class for activities that need to work with logged in context.
 */
abstract class KotlinAuthenticatedActivity : AppCompatActivity() {
    abstract fun onCreateAuthenticated(
        kotlinLoggedInModule: KotlinLoggedInModule,
        savedInstanceState: Bundle?,
    )

    // Lets subclasses set up the fragment factory before super.onCreate is called
    abstract fun setupFragmentFactory(
        kotlinLoggedInModule: KotlinLoggedInModule,
        savedInstanceState: Bundle?,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null module means no logged-in session exists.
        val authenticatedModule = (application as KotlinLoggedInModuleApplication).kotlinLoggedInModule()

        if (authenticatedModule != null) {
            // Must run before super.onCreate, which restores fragments using whatever factory is
            // set at that moment.
            setupFragmentFactory(authenticatedModule, savedInstanceState)

            // super.onCreate is called after setting up fragmentFactory
            // so restored fragments are created by that factory.
            super.onCreate(savedInstanceState)
            // Reached only with a non-null module, so subclasses never see a logged-out state.
            onCreateAuthenticated(authenticatedModule, savedInstanceState)
        } else {
            // This activity stays open after the redirect; the flag only clears activities above
            // LoggedOutActivity if it is already in the task.
            super.onCreate(null)
            // pass the savedInstanceState null, since we didn't input the correct fragmentFactory yet
            startActivity(
                Intent(
                    this,
                    LoggedOutActivity::class.java,
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            )
        }
    }
}
