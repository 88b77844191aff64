/*
 * A zero-argument callback that holds one view model. Each invoke calls refreshHomeOfficeState on
 * it and returns Unit, so it fits any parameter typed as a Kotlin Function0 returning Unit.
 */
package app.mypage.actions;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ShowLoadingAction implements Function0<Unit> {
    public final MyPageTopViewModel viewModel;

    public ShowLoadingAction(MyPageTopViewModel myPageTopViewModel) {
        this.viewModel = myPageTopViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        MyPageTopViewModel.Companion companion = MyPageTopViewModel.Companion;
        this.viewModel.refreshHomeOfficeState();
        return Unit.INSTANCE;
    }
}
