/*
 * Zero-argument callback that binds a RouteIdentifier to a one-argument action, so code that
 * expects a Function0 can run the action later with that identifier.
 */
package route.evtatec;

import kotlin.Unit;

import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RouteIdentifierCallback
  implements Function0
{
  public final Function1<RouteIdentifier, Unit> action;
  public final RouteIdentifier routeIdentifier;

  public RouteIdentifierCallback(Function1<? super RouteIdentifier, Unit> paramFunction1, RouteIdentifier paramRouteIdentifier)
  {
    this.action = (Function1<RouteIdentifier, Unit>)paramFunction1;
    this.routeIdentifier = paramRouteIdentifier;
  }

  @Override
  public final Object invoke()
  {
    // The action's own result is discarded, and invoke always yields Unit.INSTANCE.
    this.action.invoke(this.routeIdentifier);
    return Unit.INSTANCE;
  }
}
