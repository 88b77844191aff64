/*
 * Adapts the owner's home/office state refresh into a no-argument callback that refreshes on every
 * invocation.
 */
package app.mypage.actions

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

/**
 * Calls [MyPageTopViewModel.refreshHomeOfficeState] on the owner.
 */
internal class MyPageRefreshAction(private val owner: MyPageTopViewModel) : () -> Unit {
    override operator fun invoke() {
        owner.refreshHomeOfficeState()
    }
}
