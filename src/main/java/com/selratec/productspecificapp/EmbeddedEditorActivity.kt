/*
 * Shows EmbeddedEditorFragment full screen inside an authenticated activity. Callers build the
 * launching Intent with the companion method, which packs the fragment's arguments into one bundle
 * extra. onCreateAuthenticated reads that extra back and hands it to the fragment. The fragment
 * manager creates the fragment through the factory taken from the logged-in module's editor
 * module.
 */
package com.selratec.productspecificapp

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.commit
import androidx.fragment.app.replace

import com.selratec.android.analytics.AnalyticsEditorIds
import com.selratec.embeddededitor.EmbeddedEditorFragment
import com.selratec.kotlincustomviews.databinding.FullscreenFragmentBinding
import com.selratec.productspecificapp.activities.KotlinAuthenticatedActivity

class EmbeddedEditorActivity : KotlinAuthenticatedActivity() {
    override fun setupFragmentFactory(kotlinLoggedInModule: KotlinLoggedInModule, savedInstanceState: Bundle?) {
        supportFragmentManager.fragmentFactory = kotlinLoggedInModule.editorModule.embeddedEditorFragmentFactory
    }

    override fun onCreateAuthenticated(kotlinLoggedInModule: KotlinLoggedInModule, savedInstanceState: Bundle?) {
        val fullscreenFragmentBinding = FullscreenFragmentBinding.inflate(layoutInflater)
        val containerView = fullscreenFragmentBinding.fragmentFrame
        // Adds the fragment only when the container is empty. If the fragment manager has already
        // restored a fragment after recreation, that editor is not replaced.
        if (supportFragmentManager.findFragmentById(containerView.id) == null) {
            supportFragmentManager.commit(allowStateLoss = true) {
                // The extra key must match the one written by
                // createIntentForEmbeddedEditorActivity. A missing extra gives null arguments.
                replace<EmbeddedEditorFragment>(containerView.id, args = intent.getBundleExtra("embeddedEditorBundle"))
            }
        }
        setContentView(containerView)
    }

    companion object {
        fun createIntentForEmbeddedEditorActivity(
            context: Context,
            analyticsIds: AnalyticsEditorIds,
            documentEditUrl: String,
            documentId: String?
        ): Intent =
            Intent(context, EmbeddedEditorActivity::class.java).putExtra(
                "embeddedEditorBundle",
                EmbeddedEditorFragment.getArgumentsBundle(analyticsIds, documentEditUrl, documentId)
            )
    }
}
