package ui.binding

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, ViewDataBinding> {

    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): ViewDataBinding {
        val key = R.id.viewbindingTag
        // The binding is cached on the view, so repeated reads reuse it and a new view binds
        // afresh.
        val binding = fragment.requireView().getTag(key) as? ViewDataBinding
        if (binding == null) {
            return DataBindingUtil.bind<ViewDataBinding>(fragment.requireView())!!.apply {
                // The view's lifecycle stops observers on onDestroyView, not at fragment
                // destruction.
                lifecycleOwner = thisRef.viewLifecycleOwner
                root.setTag(key, this)
            }
        }
        return binding
    }
}
