/*
 * Returns the fragment view's data binding, creating it on first read and caching it as a tag on
 * the root view.
 */
package ui.binding

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<T : ViewDataBinding>(
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {

    /**
     * The binding is of the class the property declares; another class throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val key = R.id.viewbindingTag
        // requireView throws outside the view's lifetime. A recreated view has no tag, so it is
        // bound again.
        val binding = fragment.requireView().getTag(key) as? ViewDataBinding
        if (binding == null) {
            return DataBindingUtil.bind<ViewDataBinding>(fragment.requireView())!!.apply {
                // Uses the view lifecycle so observers end with the view, not the fragment.
                lifecycleOwner = thisRef.viewLifecycleOwner
                // Caching under this key makes later reads return the same binding.
                root.setTag(key, this)
            } as T
        }
        return binding as T
    }
}
