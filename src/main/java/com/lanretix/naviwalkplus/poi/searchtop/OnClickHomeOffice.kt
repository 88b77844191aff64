/*
 * Handles a tap on the home or office shortcut inside viewModelScope. It reads the member type
 * first. Free users get a member-induction effect for home/company registration through emitEvent.
 * Other users see the loading indicator, and then the chosen entry is fetched.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel.Effect
import kotlinx.coroutines.launch
import app.route4.InductionFunction
import app.route4.Route

fun PoiSearchTopViewModel.onClickHomeOffice(type: HomeOfficeType) {
    viewModelScope.launch {
        val memberType = memberStatusSource.getMemberType()
        if (memberType.isFreeUser()) {
            emitEvent(
                Effect.ToMemberInduction(
                    Route.MemberInduction(
                        InductionFunction.HOME_COMPANY_REGISTRATION
                    )
                )
            )
        } else {
            loadingState.showLoading()
            // fetchHomeOffice runs in a separate coroutine, so the outer one finishes without
            // waiting for it, and no loading indicator is hidden in this function.
            viewModelScope.launch {
                fetchHomeOffice(type)
            }
        }
    }
}
