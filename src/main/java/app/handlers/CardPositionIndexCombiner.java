/*
 * Three-argument suspend block that takes a card id and a list of GuidePoint cards. It returns the
 * list position of the first card whose guide point index equals the id, or null when no card
 * matches. invoke copies both inputs into a fresh instance and calls invokeSuspend directly, which
 * never suspends.
 */
package app.handlers;

import java.util.Iterator;
import java.util.List;

import navigation.guide.GuidePoint;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel$cardPositionIndex$1", f = "RouteMapViewModel.kt", l = {}, m = "invokeSuspend")
public final class CardPositionIndexCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int cardId;
    public List cards;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue = ((Number) obj).intValue();
        List list = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        CardPositionIndexCombiner cardPositionIndexCombiner = new CardPositionIndexCombiner(3, continuation);
        cardPositionIndexCombiner.cardId = intValue;
        cardPositionIndexCombiner.cards = list;
        return cardPositionIndexCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int targetId = this.cardId;
        Iterator it = ((List) this.cards).iterator();
        // Linear scan from position 0. For example, id 7 over cards with indexes 3, 7, 7 stops at
        // position 1. An empty list leaves the loop at once with -1.
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (((GuidePoint) it.next()).getGuidePointIndex() == targetId) {
                break;
            }
            index++;
        }
        Integer integer = new Integer(index);
        // -1 marks "not found" and becomes null, so callers never receive a negative position.
        if (integer.intValue() == -1) {
            return null;
        }
        return integer;
    }

    public CardPositionIndexCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
