/*
 * Turns one ApiResult of countdown sources into the card state held in MyPageTopViewModel's
 * countdown state flow. invoke hands the result to create, which stores it in a fresh instance,
 * and then runs invokeSuspend on that instance with Unit as the resumed value. invokeSuspend picks
 * a card by outcome: an induction card for an empty success, a list of loading countdown items for
 * a non-empty one, and an error card for a failure. Each state write is a compare-and-set retry
 * loop, so the card is rebuilt and set again if another writer changed the flow between the read
 * and the write.
 */
package com.lanretix.naviwalkplus.mypage.top;

import app.activity.ApiResult;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import app.mypage.actions.ClickRegisterAction;
import app.mypage.actions.MyPageRefreshAction;

import app.mypage.card.MyPageErrorCardUiModel;
import app.mypage.card.MyPageInductionCardUiModel;

import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel;

import app.ui.image.DrawableValue;
import app.style.TextValue;

import app.ui.callbacks2.UiActionHandler;
import kotlin.jvm.functions.Function0;

import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel$observeNorvoRioSettingsResult$1", f = "MyPageTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class NorvoRioSettingsResultObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // The ApiResult stored by the latest create call; invokeSuspend reads this field, not its own
    // argument.
    public Object result;
    public final MyPageTopViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((NorvoRioSettingsResultObserver) (Object) create((ApiResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // The 2 passed to super is the lambda's arity: the result and the continuation.
    public NorvoRioSettingsResultObserver(MyPageTopViewModel myPageTopViewModel, Continuation<? super NorvoRioSettingsResultObserver> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = myPageTopViewModel;
    }

    // Builds a new instance on each call instead of reusing this one, so each emitted result runs
    // with its own stored value.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        NorvoRioSettingsResultObserver norvoRioSettingsResultObserver = new NorvoRioSettingsResultObserver(this.$viewModel, (Continuation) continuation);
        norvoRioSettingsResultObserver.result = obj;
        return (Continuation<Unit>) (Continuation) norvoRioSettingsResultObserver;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resumed value is the Unit passed by invoke, so this only throws when the coroutine
        // is resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.result;
        MyPageTopViewModel myPageTopViewModel = this.$viewModel;
        if (apiResult instanceof ApiResult.SuccessResult) {
            List list = CollectionsKt.toList((Iterable) ((ApiResult.SuccessResult) apiResult).getData());
            if (list.isEmpty()) {
                // No countdown registered yet: show the induction card
                MutableStateFlow cardState = myPageTopViewModel.getCountdownStateFlow();
                Object oldValue;
                MyPageInductionCardUiModel inductionCard;
                do {
                    oldValue = cardState.getValue();
                    ClickRegisterAction clickRegisterAction = new ClickRegisterAction(myPageTopViewModel, 0);
                    inductionCard = new MyPageInductionCardUiModel(new TextValue.ResourceText(2131952201), new DrawableValue.Resource(2131231342),
                            new TextValue.ResourceText(2131952172), null, new TextValue.ResourceText(2131952173), clickRegisterAction);
                } while (!cardState.compareAndSet(oldValue, new TopState.UnRegistered(inductionCard)));
            } else {
                MutableStateFlow cardState = myPageTopViewModel.getCountdownStateFlow();
                Object oldValue;
                MyPageNorvoRioCardListItemUiModel countdownCard;
                do {
                    oldValue = cardState.getValue();
                    MyPageRefreshAction countdownCardAction = new MyPageRefreshAction(myPageTopViewModel);
                    Iterable iterable = (Iterable) list;
                    // Pre-sizes the list to the source count; 10 is only the fallback when the
                    // iterable is not a Collection.
                    ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    // Each source starts as a Loading item, so three sources give three Loading
                    // rows in source order.
                    for (NorvoRioSource source : (Iterable<NorvoRioSource>) iterable) {
                        items.add(new MyPageNorvoRioCardListItemUiModel.CountdownItem.Loading(source));
                    }
                    countdownCard = new MyPageNorvoRioCardListItemUiModel(items, countdownCardAction);
                } while (!cardState.compareAndSet(oldValue, new TopState.Registered(countdownCard)));
                // Runs only after the Registered state is set, so the loading items are already in
                // the flow when the source list is handed on.
                myPageTopViewModel.mergeDiagramCountdowns(list);
            }
        } else {
            // ApiResult is handled as exactly these two cases; any other subtype throws here.
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }
            MutableStateFlow cardState = myPageTopViewModel.getCountdownStateFlow();
            Object oldValue;
            MyPageErrorCardUiModel errorCard;
            do {
                oldValue = cardState.getValue();
                // The error card's action is a UiActionHandler bound to this view model with
                // argument 1.
                Function0<Unit> viewModelActionRunner = (Function0) new UiActionHandler(myPageTopViewModel, 1);
                errorCard = new MyPageErrorCardUiModel(new TextValue.ResourceText(2131952201), viewModelActionRunner);
            } while (!cardState.compareAndSet(oldValue, new TopState.Error(errorCard)));
        }
        return Unit.INSTANCE;
    }
}
