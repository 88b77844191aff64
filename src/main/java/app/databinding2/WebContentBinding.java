/*
 * Declares the views and the bindable view model of a screen that shows web content. A subclass
 * supplies setWebContent and the binding logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView;
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel;

/**
 * Holds an included toolbar binding, a SafeWebView and the bindable WebViewViewModel.
 */
public abstract class WebContentBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding contentLayout;
    @NonNull
    public final SafeWebView webView;
    @Bindable
    public WebViewViewModel webContent;

    public WebContentBinding(Object _bindingComponent, View _root, ToolbarBinding contentLayout, SafeWebView webView) {
        // Four local field slots are reserved for the observables that the subclass registers.
        super(_bindingComponent, _root, 4);
        this.contentLayout = contentLayout;
        this.webView = webView;
    }
    public abstract void setWebContent(@Nullable WebViewViewModel webContent);
}
