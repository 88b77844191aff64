package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.mapdomain.R;

import app.flow4.MessageLog;

public abstract class StateBinding extends ViewDataBinding {
    public static final int stateBindingId = 0;

    @Bindable
    public MessageLog state;

    public StateBinding(Object fieldLocalizer, View rootView, int fieldCount) {
        super(fieldLocalizer, rootView, fieldCount);
    }

    public abstract void setState(@Nullable MessageLog newState);

    @NonNull
    public static StateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The data-binding mapper registered for this layout decides which concrete binding is
        // returned.
        return ViewDataBinding.inflateInternal(inflater, R.layout.map_copyright_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
