/*
 * Launches a coroutine in the view model's scope that loads settings through LoadNorvoRioSettings,
 * so invoke returns at once.
 */
package app.mypage.actions

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import kotlinx.coroutines.launch

class MyPageLaunchRef(private val _receiver: MyPageTopViewModel) : () -> Unit {
  override fun invoke() {
    _receiver.viewModelScope.launch {
      LoadNorvoRioSettings(_receiver)()
    }
  }
}
