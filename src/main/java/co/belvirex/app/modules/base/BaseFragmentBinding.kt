/*
 * Holds a fragment's view binding and clears it in onDestroyView; binding throws if read
 * afterwards.
 */
package co.belvirex.app.modules.base

import androidx.fragment.app.Fragment

abstract class BaseFragmentBinding<T> : Fragment() {

    protected var _binding: T? = null
    protected val binding: T get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
