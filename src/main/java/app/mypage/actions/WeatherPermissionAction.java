/*
 * A callback that runs when the user allows location permission on the weather part of My Page. It
 * first starts ObserveErrorResultEmitter in the view model's coroutine scope, then sends a tap
 * analytics event through the same view model.
 */
package app.mypage.actions;

import androidx.lifecycle.ViewModelKt;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;
import com.lanretix.naviwalkplus.mypage.top.ObserveErrorResultEmitter;

import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class WeatherPermissionAction implements Function0<Unit> {
    public final MyPageTopViewModel viewModel;

    public WeatherPermissionAction(MyPageTopViewModel myPageTopViewModel) {
        this.viewModel = myPageTopViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        MyPageTopViewModel myPageTopViewModel = this.viewModel;
        // The emitter is started here, before the analytics event is recorded on the next line.
        app.coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(myPageTopViewModel), null, null, new ObserveErrorResultEmitter(myPageTopViewModel), 3);
        // Records a Tap on MY_PAGE_TAB_TOP_WEATHER with the ALLOW_LOCATION_PERMISSION action and
        // an empty parameter map.
        myPageTopViewModel.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.MY_PAGE_TAB_TOP_WEATHER, AnalyticsAction.ALLOW_LOCATION_PERMISSION, kotlin.collections.MapsKt.emptyMap()));
        return Unit.INSTANCE;
    }
}
