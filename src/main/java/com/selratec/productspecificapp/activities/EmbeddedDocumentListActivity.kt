/*
 * Hosts the embedded document list fragment full screen once the base activity has found a
 * logged-in module. The base activity installs the fragment factory before super.onCreate, so
 * fragments restored after recreation come from the same factory that builds the fresh one here.
 */
package com.selratec.productspecificapp.activities

import android.os.Bundle

import androidx.fragment.app.commit

import com.selratec.kotlincustomviews.databinding.FullscreenFragmentBinding
import com.selratec.productspecificapp.KotlinLoggedInModule

class EmbeddedDocumentListActivity : KotlinAuthenticatedActivity() {

    override fun setupFragmentFactory(
        kotlinLoggedInModule: KotlinLoggedInModule,
        savedInstanceState: Bundle?,
    ) {
        supportFragmentManager.fragmentFactory = kotlinLoggedInModule.embeddedDocumentListFragmentFactory
    }

    override fun onCreateAuthenticated(
        kotlinLoggedInModule: KotlinLoggedInModule,
        savedInstanceState: Bundle?,
    ) {
        val binding = FullscreenFragmentBinding.inflate(layoutInflater)

        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding another would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment = kotlinLoggedInModule.embeddedDocumentListFragmentFactory.createEmbeddedDocumentListFragment()
                replace(binding.fragmentFrame.id, fragment)
                setPrimaryNavigationFragment(fragment)
            }
        }

        setContentView(binding.fragmentFrame)
    }
}
