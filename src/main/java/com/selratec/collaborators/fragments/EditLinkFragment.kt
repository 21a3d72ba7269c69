/*
 * Edits an existing shareable link: it reads a LinkInfo from the fragment arguments, passes it
 * with the parent's document item to an EditLinkViewModel, and binds the permission list and
 * account-restriction switch to that model. LiveData observers drive the view. The organization
 * name and admin policy set the restriction switch, editLinkState shows or dismisses a progress
 * dialog and pops the back stack, and a one-shot error event becomes a snackbar on the parent. The
 * update button sends the changes, and the toolbar menu opens a delete warning dialog. The
 * progress dialog is kept in a field so onDestroyView can dismiss it.
 */
package com.selratec.collaborators.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.selratec.android.kotlinandroidmodel.KotlinLucidFragment
import com.selratec.android.kotlinandroidmodel.SnackbarMaker
import com.selratec.android.kotlinandroidmodel.parcelables.LinkInfo
import com.selratec.collaborators.CollaboratorErrorType
import com.selratec.collaborators.CollaboratorsViewModelProviderFactory
import com.selratec.collaborators.R
import com.selratec.collaborators.databinding.LinkFragmentBinding
import com.selratec.collaborators.dialogs.DeleteLinkWarningDialog
import com.selratec.collaborators.viewmodels.CollaboratorsDialogViewModel
import com.selratec.collaborators.viewmodels.EditLinkState
import com.selratec.collaborators.viewmodels.EditLinkViewModel
import com.selratec.kotlincustomviews.dialogs.CustomProgressDialog

class EditLinkFragment(private val collaboratorsViewModelProvider: CollaboratorsViewModelProviderFactory) : KotlinLucidFragment() {

    private var activeProgressDialog: CustomProgressDialog? = null

    companion object {
        /**
         * Writes the arguments that onCreateView reads back; without them the non-null assertion
         * on readLinkInfo throws.
         */
        @JvmStatic
        fun createArgumentsBundle(linkInfo: LinkInfo): Bundle =
            Bundle().apply { LinkInfo.writeLinkInfo(this, linkInfo) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val views = LinkFragmentBinding.inflate(inflater, container, false)
        // The layout's multi-use wrapper is hidden, and its title and button text are set for
        // editing.
        views.multiUseWrapper.visibility = View.GONE
        views.toolbar.setTitle(R.string.collaborators_edit_shareable_link)
        views.linkShareButton.setText(R.string.collaborators_update_link)
        views.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        val linkInfo = LinkInfo.readLinkInfo(requireArguments())!!

        // ownerProducer scopes this view model to the parent fragment, so both share the same
        // documentListItem; the EditLinkViewModel below is scoped to this fragment.
        val dialogViewModel : CollaboratorsDialogViewModel by viewModels(
            ownerProducer = { requireParentFragment() },
            factoryProducer = { collaboratorsViewModelProvider }
        )
        val viewModel: EditLinkViewModel by viewModels(
            factoryProducer = { collaboratorsViewModelProvider }
        )

        // Must run before setupLinkEditingViews, which reads permissionLevel and
        // userCheckedRestrictedToAccount from the model.
        viewModel.initialize(dialogViewModel.documentListItem, linkInfo)
        setupLinkEditingViews(views, viewModel)

        views.toolbar.inflateMenu(R.menu.link_delete_menu)
        views.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.deleteLinkAction -> {
                    // The warning dialog is added as a child of this fragment, by class with no
                    // arguments, under a fixed tag.
                    childFragmentManager.beginTransaction().apply {
                        add(DeleteLinkWarningDialog::class.java, null, "DeleteLinkWarningDialog")
                        commit()
                    }
                    true
                }
                else -> false
            }
        }

        viewModel.organizationName().observe(viewLifecycleOwner, Observer { orgName ->
            orgName?.let {
                views.restrictedToAccountWrapper.visibility = View.VISIBLE
                views.restrictedToAccountSwitchText.text = requireContext().getString(R.string.collaborators_restrict_access_description, it)
                views.advancedHeader.visibility = View.VISIBLE
            } ?: run {
                views.restrictedToAccountWrapper.visibility = View.GONE
                views.restrictedToAccountSwitch.isChecked = false
                views.advancedHeader.visibility = View.GONE
            }
        })

        viewModel.adminRestrictLinksToAccount().observe(viewLifecycleOwner, Observer {
            // When the admin forces the restriction, the switch is checked and locked, and the
            // listener records true. Otherwise it is only re-enabled, so the user's earlier choice
            // stays.
            if (it) {
                views.restrictedToAccountSwitch.isChecked = true
                views.restrictedToAccountSwitch.isEnabled = false
            } else {
                views.restrictedToAccountSwitch.isEnabled = true
            }
        })

        // One dialog per view creation, shown and dismissed through the editLinkState
        // observer below, and dismissed when the view is destroyed.
        val progressDialog = CustomProgressDialog(requireContext())
        activeProgressDialog = progressDialog
        viewModel.editLinkState.observe(viewLifecycleOwner, Observer {
            when (it) {
                EditLinkState.NOT_LOADING -> {
                    // The pop happens only if the dialog was showing, meaning a save was in
                    // progress. An initial NOT_LOADING before any save leaves the screen open.
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                        parentFragmentManager.popBackStack()
                    }
                }
                // On failure the dialog closes but the screen stays, so the user can retry.
                EditLinkState.NOT_LOADING_FAILED -> { if (progressDialog.isShowing) progressDialog.dismiss() }
                EditLinkState.LOADING -> { if (!progressDialog.isShowing) progressDialog.show() }
                EditLinkState.DELETED -> {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                    // A deletion leaves the screen whether or not the dialog was showing.
                    parentFragmentManager.popBackStack()
                }
            }
        })

        viewModel.showErrorEvent.observe(viewLifecycleOwner, Observer {
            it?.let { errorType ->
                // Consume the event so the error is shown only once
                viewModel.showErrorEvent.value = null
                when (errorType) {
                    CollaboratorErrorType.GENERIC_ERROR -> {
                        val snackbarText = requireContext().getString(R.string.generic_error)
                        (requireParentFragment() as SnackbarMaker).showSnackbar(snackbarText, 0)
                    }
                    else -> { }
                }
            }
        })

        views.linkShareButton.run {
            setOnClickListener { viewModel.changeInvitationPermissions() }
        }

        return views.root
    }

    override fun onDestroyView() {
        // Dismissing here stops the dialog outliving its view; the next onCreateView creates a
        // fresh one.
        activeProgressDialog?.let { if (it.isShowing) it.dismiss() }
        activeProgressDialog = null
        super.onDestroyView()
    }

    private fun setupLinkEditingViews(binding: LinkFragmentBinding, model: EditLinkViewModel) {
        binding.permissionsList.run {
            layoutManager = LinearLayoutManager(this@EditLinkFragment.context)
            val adapter = LinkPermissionAdapter().also {
                this.adapter = it
            }
            // Restores a level chosen earlier, for example after the view is recreated; the
            // listener then writes each new choice back to the model.
            model.permissionLevel?.let { adapter.setPermissionLevel(it) }
            adapter.setOnPermissionsChangedListener { role -> model.permissionLevel = role }
        }

        // A null value means no choice was recorded, so the switch keeps its layout default.
        model.userCheckedRestrictedToAccount?.let {
            binding.restrictedToAccountSwitch.isChecked = it
        }

        binding.restrictedToAccountSwitch.setOnCheckedChangeListener { _, isChecked ->
            model.userCheckedRestrictedToAccount = isChecked
        }
    }
}
