/*
 * Asks the user to confirm creating a document, using the over-limit warning strings.
 * createInstance stores the CreateDocumentInfo in the fragment arguments, and onCreateDialog reads
 * it back. If the user taps proceed, the info is passed to the host activity through
 * ProceedWithDocumentCreation.
 */
package com.selratec.doclist

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.selratec.android.basekotlin.BundleKey
import com.selratec.android.basekotlin.extensions.getTypedParcelable
import com.selratec.android.basekotlin.extensions.putTypedParcelable

class CreateViewOnlyWarningDialog : DialogFragment() {

    companion object {
        /**
         * Typed key under which createInstance stores the info and onCreateDialog reads it.
         */
        private val CreateDocInfo = BundleKey<CreateDocumentInfo>("createDocInfo")

        @JvmStatic
        fun createInstance(createDocumentInfo: CreateDocumentInfo): CreateViewOnlyWarningDialog {
            return CreateViewOnlyWarningDialog().apply {
                arguments = Bundle().apply {
                    putTypedParcelable(CreateDocInfo, createDocumentInfo)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val docInfo = arguments?.getTypedParcelable(CreateDocInfo)
        // Without the info, the fragment asks to be dismissed and returns a bare dialog with no
        // title, message or buttons.
        return if (docInfo != null) {
            // If the host activity does not implement ProceedWithDocumentCreation, proceed only
            // closes the dialog.
            builder.setTitle(R.string.docslist_over_doc_limit_title)
                .setMessage(R.string.docslist_over_doc_limit_body)
                .setPositiveButton(
                    R.string.docslist_over_doc_limit_proceed
                ) { dialogInterface, i ->
                    (activity as? ProceedWithDocumentCreation)?.proceedWithDocumentCreationIgnoringDocLimit(
                        docInfo
                    )
                    dismiss()
                }.setNegativeButton(R.string.generic_cancel) { dialogInterface, i ->
                    dismiss()
                }.create()
        } else {
            dismiss()
            builder.create()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
