/*
 * Contract the fragment component must implement to fill a WebViewFragment's dependencies.
 */
package app.web;

import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment;

public interface WebViewFragmentInjector {
   void injectInto(WebViewFragment fragment);
}
