package app.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

class OnFragmentAttachedListener constructor(val owner: FragmentOwner) : FragmentOnAttachListener {
    // Observes the lifecycle of an attached fragment whose tag was still waiting for attachment
    override fun onAttachFragment(fragmentManager: FragmentManager, f: Fragment) {
        // Removing the tag means a later fragment with the same tag is not observed a second time.
        when {
            owner.pendingTags.remove(f.tag) -> f.lifecycle.addObserver(owner.getCallback)
        }
    }
}
