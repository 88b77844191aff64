package app.evtatec;

import com.lanretix.naviwalkplus.domainmodel.route.RouteType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.timetable.data.ValdeVanLocalSource;
import app.timetable.data.ValdeVanMappingCollector;

/**
 * Two flow operators share this class, chosen by type. Type 0 filters by a RouteType, and any
 * other value maps through a ValdeVanLocalSource. The argument must match the type, or the
 * cast throws.
 */
public final class SwitchingFlow implements Flow {
   public final int type;
   public final Flow source;
   public final Object argument;

   public SwitchingFlow(Flow source, Object argument, int type) {
      this.type = type;
      this.source = source;
      this.argument = argument;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // type picks the collector that wraps the downstream one
      switch (this.type) {
         case 0: {
            RouteTypeResultFilter filter = new RouteTypeResultFilter<>(collector, (RouteType)this.argument);
            Object result = this.source.collect(filter, continuation);
            // The suspended marker is passed through so the caller can suspend. Any completed
            // result becomes Unit.
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         default: {
            ValdeVanMappingCollector mapper = new ValdeVanMappingCollector<>(collector, (ValdeVanLocalSource)this.argument);
            Object result = this.source.collect(mapper, continuation);
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
      }
   }
}
