/*
 * Asks the user to confirm deleting a link. Delete calls deleteInvitation on the EditLinkViewModel
 * shared with the parent fragment and then closes the dialog. Cancel only closes it.
 */
package com.selratec.collaborators.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.selratec.collaborators.CollaboratorsViewModelProviderFactory
import com.selratec.collaborators.R
import com.selratec.collaborators.viewmodels.EditLinkViewModel

class DeleteLinkWarningDialog(private val collaboratorsViewModelProviderFactory: CollaboratorsViewModelProviderFactory) :
    DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Scoped to the parent fragment through the injected factory, so the deletion acts on the
        // parent screen's instance. This requires the dialog to be shown as a child fragment.
        val vm by viewModels<EditLinkViewModel>({ requireParentFragment() }, { collaboratorsViewModelProviderFactory })

        return AlertDialog.Builder(context)
            .setTitle(R.string.collaborators_delete_link_title)
            .setMessage(R.string.collaborators_delete_link_message)
            .setPositiveButton(R.string.generic_delete) { _, _ ->
                vm.deleteInvitation()
                dismiss()
            }
            .setNegativeButton(R.string.generic_cancel) { _, _ ->
                dismiss()
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
