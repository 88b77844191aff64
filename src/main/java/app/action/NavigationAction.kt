/*
 * Defines the actions a screen can be asked to perform: singleton objects for cases without
 * arguments, and data classes that carry the URI, version string or billing identifiers an action
 * needs. Every action is also a MenuActionRegistry. The empty companions give each type a place
 * for extension members, such as Close.Companion.
 */
package app.action

import android.net.Uri
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingFrom
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingItemId

/**
 * 画面遷移等のアクション.
 */
interface NavigationAction : MenuActionRegistry {

    /**
     * An empty companion lets extension members be declared as NavigationAction.Companion.x.
     */
    companion object

    /**
     * Actions without arguments are objects, so each has a single instance and can be matched by
     * identity in a when.
     */
    object DefaultAction : NavigationAction

    object EmptyAction : NavigationAction

    object SilentAction : NavigationAction

    object ErrorAction : NavigationAction

    /**
     * 認証トークンを更新して再読み込みする
     */
    data class AuthTokenRefreshAndReload(
        val reloadUri: Uri
    ) : NavigationAction {

        companion object

    }

    /**
     * 画面を閉じる
     */
    data class Close(val initializeTab: Boolean) : NavigationAction {

        companion object

    }

    // 基本的にメールのリンクを想定.
    data class MailTo(val uri: Uri) : NavigationAction {

        companion object

    }

    /**
     * As data classes, two actions built from equal URIs compare equal and share a hash code.
     */
    data class OpenNewWebView(val uri: Uri) : NavigationAction {

        companion object

    }

    data class OpenBrowser(val uri: Uri) : NavigationAction {

        companion object

    }

    data class PostOpinion(val uri: Uri) : NavigationAction {

        companion object

    }

    data class TermsAgree(val termsVersion: String) : NavigationAction {

        companion object

    }

    data class Tel(val uri: Uri) : NavigationAction {

        companion object

    }

    /**
     * Both billing identifiers are part of equality, so the same item bought from different
     * origins gives distinct actions.
     */
    data class GooglePlayBillingPurchase(
        val itemId: GooglePlayBillingItemId,
        val from: GooglePlayBillingFrom
    ) : NavigationAction {

        companion object

    }

    data class OpenBillingBrowser(
        /** 遷移先URL */
        val browserUri: Uri,
        /** 状態チェックURL */
        val checkUri: Uri,
    ) : NavigationAction {

        companion object

    }
}
