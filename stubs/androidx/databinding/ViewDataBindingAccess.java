// Stands in for the ViewDataBinding members that the original build's shrinker made public:
// the app's data binding mappers build their bindings inline and call mapBindings, setRootTag and
// setContainedBinding from outside the binding classes. In this package the protected members are
// reachable, and these methods only pass the calls on.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ViewDataBindingAccess {
    private ViewDataBindingAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setContainedBinding(ViewDataBinding binding, ViewDataBinding contained) {
        binding.setContainedBinding(contained);
    }
}
