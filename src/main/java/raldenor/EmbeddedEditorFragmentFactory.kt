/*
 * Builds EmbeddedEditorFragment with the injected dependencies through its constructor, and leaves
 * every other fragment class to the default factory.
 */
package raldenor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.selratec.embeddededitor.EmbeddedEditorFragment
import com.selratec.embeddededitor.EmbeddedEditorFragmentDependencies

class EmbeddedEditorFragmentFactory(
    private val editorFragmentDependencies: EmbeddedEditorFragmentDependencies
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return if (className == EmbeddedEditorFragment::class.java.name) {
            EmbeddedEditorFragment(editorFragmentDependencies)
        } else {
            // The base factory creates other classes through their no-argument constructor.
            super.instantiate(classLoader, className)
        }
    }
}
