/*
 * Builds the collaborators screens' fragments and dialogs, passing each the one shared view model
 * provider factory through its constructor. The framework's default instantiation needs a
 * no-argument constructor, so these classes can only be created this way. The factory must be set
 * on the FragmentManager before it recreates these fragments.
 */
package com.selratec.collaborators.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.selratec.collaborators.CollaboratorsViewModelProviderFactory
import com.selratec.collaborators.WarnEmailsNotTrustedDialog
import com.selratec.collaborators.dialogs.DeleteLinkWarningDialog

public class CollaboratorsFragmentFactory(
    private val collaboratorsViewModelProviderFactory: CollaboratorsViewModelProviderFactory
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matching uses the fully qualified class name, the same string the framework passes when
        // it recreates a fragment. Any other name falls back to default reflective instantiation.
        return when (className) {
            LinkFragment::class.java.name -> LinkFragment(collaboratorsViewModelProviderFactory)
            TrustedDomainsFragment::class.java.name -> TrustedDomainsFragment(collaboratorsViewModelProviderFactory)
            WarnEmailsNotTrustedDialog::class.java.name -> WarnEmailsNotTrustedDialog(collaboratorsViewModelProviderFactory)
            EditLinkFragment::class.java.name -> EditLinkFragment(collaboratorsViewModelProviderFactory)
            DeleteLinkWarningDialog::class.java.name -> DeleteLinkWarningDialog(collaboratorsViewModelProviderFactory)
            else -> super.instantiate(classLoader, className)
        }
    }
}
