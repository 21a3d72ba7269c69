/*
 * Shows a confirmation listing the invitee emails that the AddCollaboratorsViewModel flagged, so
 * the user can send the invites anyway or cancel. The view model comes from the parent fragment,
 * so the dialog reads and acts on the same state that screen holds.
 */
package com.selratec.collaborators

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.selratec.collaborators.viewmodels.AddCollaboratorsViewModel
import com.selratec.collaborators.viewmodels.DialogType

class WarnEmailsNotTrustedDialog(private val collaboratorsViewModelProviderFactory: CollaboratorsViewModelProviderFactory) :
    DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view model is scoped to the parent fragment and built by the injected factory.
        // requireParentFragment throws if this dialog is not shown as a child fragment.
        val vm by viewModels<AddCollaboratorsViewModel>({ requireParentFragment() }, { collaboratorsViewModelProviderFactory })
        val dialogBuilder = AlertDialog.Builder(context)
        // A null list counts as empty.
        val emails = vm.warnEmailsList.value.orEmpty()
        // Nothing to warn about, so close right away
        if (emails.isEmpty()) {
            dismiss()
            return dialogBuilder.create()
        }

        // Picks singular or plural wording from the count, for example one email versus three.
        val countPlural = requireContext().resources.getQuantityString(R.plurals.collaborators_warn_email_domains_body, emails.size)
        val arrayString = emails.joinToString(", ")

        return dialogBuilder
            .setPositiveButton(R.string.generic_share) { dialog, id ->
                vm.sendInvitesWithWarningsFromDialog(DialogType.DOMAIN_WARNING)
            }
            .setNegativeButton(R.string.generic_cancel) { dialog, id ->
                dismiss()
            }
            .setMessage("$countPlural\n\n$arrayString")
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
