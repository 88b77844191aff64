/*
 * Function object that calls the view model's home and office state refresh.
 */
package app.mypage.actions

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

class MyPageRefreshRef(private val _receiver: MyPageTopViewModel) : () -> Unit {
  override fun invoke(): Unit {
    _receiver.refreshHomeOfficeState()
  }
}
