/*
 * Builds the screen for creating a share link for the document held by the parent fragment's view
 * model. Each switch and the permission list is set from ShareLinkViewModel's current values, and
 * each change is written back to it. The share button asks the view model to create the invite.
 * Three LiveData streams then drive the UI: the created link text opens a copy/send bottom sheet,
 * the organization name shows or hides the account restriction row, and an admin policy can lock
 * that restriction on.
 */
package com.selratec.collaborators.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selratec.android.kotlinandroidmodel.KotlinLucidFragment
import com.selratec.android.kotlinandroidmodel.SnackbarMaker
import com.selratec.collaborators.CollaboratorsViewModelProviderFactory
import com.selratec.collaborators.R
import com.selratec.collaborators.databinding.LinkFragmentBinding
import com.selratec.collaborators.dialogs.CopySendBottomSheet
import com.selratec.collaborators.viewmodels.CollaboratorsDialogViewModel
import com.selratec.collaborators.viewmodels.ShareLinkViewModel

class LinkFragment(
    private val collaboratorsViewModelProviderFactory: CollaboratorsViewModelProviderFactory
) : KotlinLucidFragment(), SnackbarMaker {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val views = LinkFragmentBinding.inflate(inflater, container, false)

        // This view model is scoped to the parent fragment, so it is the instance that holds the
        // parent's document. requireParentFragment throws if this fragment is not nested.
        val collaboratorsDialogViewModel: CollaboratorsDialogViewModel by viewModels(
            ownerProducer = { requireParentFragment() },
            factoryProducer = { collaboratorsViewModelProviderFactory },
        )

        val linkViewModel: ShareLinkViewModel by viewModels(
            factoryProducer = { collaboratorsViewModelProviderFactory },
        )

        // This runs before any of the link view model's state is read below.
        linkViewModel.initialize(collaboratorsDialogViewModel.documentListItem)

        // The cast throws if the host is not a FragmentActivity. The soft keyboard is kept hidden
        // while this screen is open.
        val hostActivity = context as FragmentActivity
        hostActivity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )

        val multiUseLink = views.multiUseLink
        // The saved value is applied before the listener is attached, so this first assignment is
        // not written back to the view model.
        multiUseLink.isChecked = linkViewModel.multiUse
        multiUseLink.setOnCheckedChangeListener { _, isChecked ->
            linkViewModel.multiUse = isChecked

            if (isChecked) {
                views.multiUseLinkWarning.visibility = View.GONE
            } else {
                views.multiUseLinkWarning.visibility = View.VISIBLE
            }
        }

        val linkFragmentToolbar = views.toolbar
        linkFragmentToolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        val permissionsList = views.permissionsList
        // The cast throws unless the list uses a SimpleItemAnimator. With change animations turned
        // off, rows updated in place are redrawn without a cross-fade.
        val permissionsAnimator = permissionsList.itemAnimator as SimpleItemAnimator
        permissionsAnimator.supportsChangeAnimations = false
        views.permissionsList.layoutManager = LinearLayoutManager(context)
        val linkPermissionAdapter = LinkPermissionAdapter()
        views.permissionsList.adapter = linkPermissionAdapter

        // When the level is null, the adapter keeps its own default.
        linkViewModel.permissionLevel?.let {
            linkPermissionAdapter.setPermissionLevel(it)
        }

        // The listener is registered after the stored level is applied, so applying that level
        // cannot write back through it.
        linkPermissionAdapter.setOnPermissionsChangedListener { role ->
            linkViewModel.permissionLevel = role
        }

        val userRestrictedLinkChecked = linkViewModel.userRestictedLinkChecked
        val restrictedToAccountSwitch = views.restrictedToAccountSwitch
        restrictedToAccountSwitch.isChecked = userRestrictedLinkChecked
        restrictedToAccountSwitch.setOnCheckedChangeListener { _, isChecked ->
            linkViewModel.userRestictedLinkChecked = isChecked
        }

        val linkShareButton = views.linkShareButton
        linkShareButton.setOnClickListener {
            linkViewModel.createLinkInvite()
        }

        // One-shot event: cleared before the share sheet is shown
        linkViewModel.linkCreatedEvent.observe(viewLifecycleOwner, Observer { linkText ->
            linkText?.let {
                // The value is reset to null first, so the observer's next delivery, including
                // after the view is recreated, is skipped by let and does not reopen the sheet.
                linkViewModel.linkCreatedEvent.value = null
                val bottomSheet = CopySendBottomSheet(it, this, parentFragmentManager, requireContext())
                bottomSheet.show()
            }
        })

        linkViewModel.organizationName().observe(viewLifecycleOwner, Observer { orgName ->
            orgName?.let {
                views.restrictedToAccountWrapper.visibility = View.VISIBLE
                views.restrictedToAccountSwitchText.text = context?.getString(
                    R.string.collaborators_restrict_access_description,
                    orgName
                )
            } ?: run {
                views.restrictedToAccountWrapper.visibility = View.GONE
            }
        })

        linkViewModel.adminRestrictLinksToAccount().observe(viewLifecycleOwner, Observer { isRestricted ->
            if (isRestricted) {
                // Setting isChecked here fires the switch listener, so the view model's
                // restriction flag also becomes true. The switch is then disabled so the user
                // cannot clear it.
                views.restrictedToAccountSwitch.isChecked = true
                views.restrictedToAccountSwitch.isEnabled = false
            } else {
                // Only the switch's enabled state is restored. Its checked value is left as it
                // was.
                views.restrictedToAccountSwitch.isEnabled = true
            }
        })

        return views.root
    }

    override fun showSnackbar(text: String, duration: Int) {
        (parentFragment as? SnackbarMaker)?.showSnackbar(text, duration)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
