/*
 * Builds the domain list screen by inflating the layout, setting up a vertical list backed by a
 * TrustedDomainsAdapter and feeding it from TrustedDomainsViewModel. The view model is initialized
 * with the document item held by the parent fragment's CollaboratorsDialogViewModel. This fragment
 * must therefore be a child of another fragment, because requireParentFragment throws otherwise.
 * Each emission of the observed list replaces all adapter rows, and the toolbar's navigation
 * button pops the parent fragment manager's back stack.
 */
package com.selratec.collaborators.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selratec.android.kotlinandroidmodel.KotlinLucidFragment
import com.selratec.collaborators.CollaboratorsViewModelProviderFactory
import com.selratec.collaborators.databinding.TrustedDomainsFragmentBinding
import com.selratec.collaborators.viewmodels.CollaboratorsDialogViewModel
import com.selratec.collaborators.viewmodels.TrustedDomainsViewModel

/**
 * The trusted domains dialog.
 */
class TrustedDomainsFragment(
    private val collaboratorsViewModelProviderFactory: CollaboratorsViewModelProviderFactory
) : KotlinLucidFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val views = TrustedDomainsFragmentBinding.inflate(inflater, container, false)
        views.trustedDomainsToolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        val recyclerView = views.domainsList
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        val adapter = TrustedDomainsAdapter()
        recyclerView.setAdapter(adapter)
        // Tells RecyclerView that content changes do not alter the list's own size, so it can skip
        // measuring itself again when the items change.
        recyclerView.setHasFixedSize(true)

        // Initialize the collaborators dialog view model
        val collaboratorsDialogViewModel: CollaboratorsDialogViewModel by viewModels(
            { requireParentFragment() }, {collaboratorsViewModelProviderFactory})
        val trustedDomainsViewModel: TrustedDomainsViewModel by viewModels { collaboratorsViewModelProviderFactory }
        trustedDomainsViewModel.initialize(collaboratorsDialogViewModel.documentListItem)

        // Update the ui based on the view model's livedata list
        val items = trustedDomainsViewModel.trustedDomainsList()
        // Observing with viewLifecycleOwner stops updates when this view is destroyed, and a
        // recreated view registers a fresh observer on the next onCreateView.
        items.observe(viewLifecycleOwner
        ) { trustedDomainsList -> adapter.setItems(trustedDomainsList) }


        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
