/*
 * A coroutine body that runs once with no suspension and calls updateCountdownItems on the
 * captured view model. create builds a copy that holds the same view model and a new parent
 * continuation. invoke builds that copy and runs its invokeSuspend with Unit. invokeSuspend first
 * rethrows any failure carried in its input and only then does the work.
 */
package app.mypage.actions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel$setNorvoRioUpdateTimer$2", f = "MyPageTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class CountdownUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyPageTopViewModel viewModel;

    public CountdownUpdateContinuation(MyPageTopViewModel myPageTopViewModel, Continuation<? super CountdownUpdateContinuation> continuation2) {
        // Arity 2 given to SuspendLambda matches the two arguments that invoke takes.
        super(2, (Continuation) continuation2);
        this.viewModel = myPageTopViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation) new CountdownUpdateContinuation(this.viewModel, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Unit, so callers must pass Unit or null; any other type
        // throws ClassCastException.
        return ((CountdownUpdateContinuation) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MyPageTopViewModel.Companion companion = MyPageTopViewModel.Companion;
        // The only work in this body; it returns Unit straight after, so the caller never sees a
        // suspended result from it.
        this.viewModel.updateCountdownItems();
        return Unit.INSTANCE;
    }
}
