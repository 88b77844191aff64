package app.mystation

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg

/**
 * After a my-station registered from the countdown setting, leads back to the countdown register
 * screen. The directions companion handed in is not read.
 */
class MyStationDirectionsLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? =
        NorvoRioDirections.ToNorvoRioRegisterTop(MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting)
}
