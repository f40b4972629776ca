package androidx.versionedparcelable

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The app's navigation helper that R8 moved into this package.
 */
open class a_2 {
    companion object {
        /** NavHostFragment.findNavController(fragment). */
        @JvmStatic
        fun p(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    }
}
