/*
 * Coroutine lambda that joins two boolean flags with a logical or. invoke copies them into a new
 * instance and runs invokeSuspend at once, which never suspends. It returns true when either input
 * is true, so only false and false gives false.
 */
package app.evtatec;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.lanretix.naviwalkplus.domain.repository.route.EvtaTecSettingRepository$existsSettingDataStream$1", f = "EvtaTecSettingRepository.kt", l = {}, m = "invokeSuspend")
public final class ExistsSettingCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public boolean first;
   public boolean second;

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      // Unboxing throws if either argument is null or not a Boolean.
      boolean firstValue = (Boolean)p1;
      boolean secondValue = (Boolean)p2;
      Continuation continuation = (Continuation)p3;
      ExistsSettingCombiner combiner = new ExistsSettingCombiner(3, continuation);
      combiner.first = firstValue;
      combiner.second = secondValue;
      return combiner.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      boolean a = this.first;
      boolean b = this.second;
      // The Object return type boxes the result back to a Boolean.
      return a || b;
   }

   public ExistsSettingCombiner(int arity, Continuation completion) {
      super(arity, completion);
   }
}
