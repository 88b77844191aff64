/*
 * A WebView that turns off password saving, caching and script-opened windows, and registers
 * itself with the imported web bridge when it is constructed. Inline HTML always gets JavaScript
 * and DOM storage. A URL load grants them only when SharedHelpers accepts its host and turns them
 * off otherwise.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Base64
import android.webkit.WebSettings
import android.webkit.WebView
import com.adjust.sdk.webbridge.AdjustBridge
import app.geo.SharedHelpers

class SafeWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    companion object {
    }

    init {
        settings.apply {
            @Suppress("DEPRECATION")
            savePassword = false
            cacheMode = WebSettings.LOAD_NO_CACHE

            javaScriptCanOpenWindowsAutomatically = false
        }

        // requireNotNull throws if the application context is not an Application.
        AdjustBridge.registerAndGetInstance(requireNotNull(context.applicationContext as? Application), this)
    }

    fun loadHtmlData(html: String) {
        settings.apply {
            // These stay on afterwards, including for a later URL load, until loadUrlWithHeaders
            // reassigns them.
            if (!javaScriptEnabled) {
                javaScriptEnabled = true
            }

            if (!domStorageEnabled) {
                domStorageEnabled = true
            }
        }

        // Base64 keeps characters such as '#' or '%' in the markup from being read as URL syntax
        // by loadData, and toByteArray encodes as UTF-8, matching the declared charset.
        val uriString = Base64.encodeToString(html.toByteArray(), Base64.DEFAULT)
        loadData(uriString, "text/html; charset=utf-8", "base64")
    }

    fun loadUrlWithHeaders(uri: Uri, headerMap: Map<String, String>) {
        settings.apply {
            // Enabled only for hosts SharedHelpers.isKnownHost accepts.
            javaScriptEnabled = with(SharedHelpers) { uri.isKnownHost() }

            // Reassigned on every call, so an unknown host turns off settings that an earlier
            // known host or inline HTML enabled.
            domStorageEnabled = with(SharedHelpers) { uri.isKnownHost() }
        }

        loadUrl(uri.toString(), headerMap)
    }
}
