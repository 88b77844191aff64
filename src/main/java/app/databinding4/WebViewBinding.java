/*
 * Declares a binding for a layout whose only named view is a SafeWebView. It exposes the same two
 * bindable variables as the toolbar variant, a PelsaLioViewModel and a WebViewViewModel, for a
 * subclass to set.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView;
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel;

import pelsalio.coroutines.PelsaLioViewModel;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final SafeWebView webView;

    @Bindable
    public PelsaLioViewModel model;

    @Bindable
    public WebViewViewModel webState;

    public WebViewBinding(Object bindingComponent, View root, SafeWebView safeWebView) {
        // Reserves three observable local field slots, against one in the toolbar variant.
        super(bindingComponent, root, 3);
        this.webView = safeWebView;
    }

    public abstract void setModel(@Nullable PelsaLioViewModel pelsaLioViewModel);

    public abstract void setWebState(@Nullable WebViewViewModel webContent);
}
