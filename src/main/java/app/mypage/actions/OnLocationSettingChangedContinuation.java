/*
 * A coroutine body, started with a CoroutineScope, that refetches the current location's weather
 * with true and then fetches the go-home data on the captured view model, with no suspension in
 * between. invoke builds a fresh copy of itself through create and runs invokeSuspend on that copy
 * with Unit. create passes the same view model on to every copy. invokeSuspend rethrows any
 * failure carried in its input before it makes either call.
 */
package app.mypage.actions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel$onLocationSettingChanged$1", f = "MyPageTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnLocationSettingChangedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyPageTopViewModel viewModel;

    public OnLocationSettingChangedContinuation(MyPageTopViewModel myPageTopViewModel, Continuation<? super OnLocationSettingChangedContinuation> continuation2) {
        // Arity 2 matches invoke, which takes the scope and the continuation.
        super(2, (Continuation) continuation2);
        this.viewModel = myPageTopViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation) new OnLocationSettingChangedContinuation(this.viewModel, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or null; any other type fails the cast with
        // ClassCastException.
        return ((OnLocationSettingChangedContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MyPageTopViewModel.Companion companion = MyPageTopViewModel.Companion;
        MyPageTopViewModel myPageTopViewModel = this.viewModel;
        // The weather fetch is called before fetchGoHome; both are plain calls, so this body
        // finishes as soon as both return.
        myPageTopViewModel.fetchCurrentLocationWeather(true);
        myPageTopViewModel.fetchGoHome();
        return Unit.INSTANCE;
    }
}
