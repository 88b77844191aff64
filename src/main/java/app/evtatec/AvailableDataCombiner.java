/*
 * Coroutine lambda that merges two lists into one. invoke builds a fresh instance per call, stores
 * both lists and runs invokeSuspend at once. invokeSuspend never suspends and returns the second
 * list followed by the first. For first [a] and second [b, c], the result is [b, c, a].
 */
package app.evtatec;

import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Collection;
import java.util.List;

@DebugMetadata(c = "com.lanretix.naviwalkplus.domain.repository.route.EvtaTecSettingRepository$availableDataStream$1", f = "EvtaTecSettingRepository.kt", l = {}, m = "invokeSuspend")
public final class AvailableDataCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public List first;
   public List second;

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      List firstList = (List)p1;
      List secondList = (List)p2;
      Continuation continuation = (Continuation)p3;
      // A new instance per call keeps concurrent merges from sharing the first and second fields.
      AvailableDataCombiner combiner = new AvailableDataCombiner(3, continuation);
      combiner.first = firstList;
      combiner.second = secondList;
      return combiner.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the incoming result is a failure.
      ResultKt.throwOnFailure(result);
      List firstList = this.first;
      List secondList = this.second;
      Collection collection = firstList;
      return CollectionsKt.plus((Collection) secondList, (Iterable) collection);
   }

   public AvailableDataCombiner(int arity, Continuation completion) {
      super(arity, completion);
   }
}
