package app.mypage.actions

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

/**
 * Wraps onClickHomeRegister on the held view model as a no-argument callback.
 */
class MyPageTopFunctionRef(private val receiver: MyPageTopViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.onClickHomeRegister()
    }
}
