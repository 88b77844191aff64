/*
 * A zero-argument callback that holds one view model. Each invoke calls
 * fetchCurrentLocationWeather on it with false and returns Unit, so it fits wherever a Kotlin
 * Function0 returning Unit is expected.
 */
package app.mypage.actions;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class HideLoadingAction implements Function0<Unit> {
    public final MyPageTopViewModel viewModel;

    public HideLoadingAction(MyPageTopViewModel myPageTopViewModel) {
        this.viewModel = myPageTopViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        MyPageTopViewModel.Companion companion = MyPageTopViewModel.Companion;
        this.viewModel.fetchCurrentLocationWeather(false);
        return Unit.INSTANCE;
    }
}
