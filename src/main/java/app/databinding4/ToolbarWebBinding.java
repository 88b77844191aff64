/*
 * Declares the typed binding for a layout holding a fragment container, a SafeWebView and a
 * toolbar. It has two bindable variables, a PelsaLioViewModel and a WebViewViewModel. The views
 * are fixed at construction, and a subclass supplies the two setters that feed the variables into
 * the layout.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView;
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel;

import pelsalio.coroutines.PelsaLioViewModel;

public abstract class ToolbarWebBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final SafeWebView webView;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public PelsaLioViewModel model;

    @Bindable
    public WebViewViewModel webState;

    public ToolbarWebBinding(Object bindingComponent, View root, FragmentContainerView fragmentContainerView, SafeWebView safeWebView, Toolbar toolbar) {
        // Reserves one observable local field slot in ViewDataBinding, against three in
        // WebViewBinding.
        super(bindingComponent, root, 1);
        this.fragmentContainer = fragmentContainerView;
        this.webView = safeWebView;
        this.toolbar = toolbar;
    }

    public abstract void setModel(@Nullable PelsaLioViewModel pelsaLioViewModel);

    public abstract void setWebState(@Nullable WebViewViewModel webContent);
}
