/*
 * Zero-argument callback that captures a RouteIdentifier and an EvtaTecEditPoiUiModel when it is
 * built, then passes both to a two-argument action when it is invoked.
 */
package route.evtatec;

import kotlin.Unit;

import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RouteIdentifierOptionCallback
  implements Function0
{
  public final Function2<RouteIdentifier, EvtaTecEditPoiUiModel, Unit> action;
  public final RouteIdentifier routeIdentifier;
  public final EvtaTecEditPoiUiModel option;

  public RouteIdentifierOptionCallback(Function2<? super RouteIdentifier, ? super EvtaTecEditPoiUiModel, Unit> paramFunction2, RouteIdentifier paramRouteIdentifier, EvtaTecEditPoiUiModel paramEvtaTecEditPoiUiModel)
  {
    // The cast only narrows the wildcard type for the stored field; it neither checks nor changes
    // the function.
    this.action = (Function2<RouteIdentifier, EvtaTecEditPoiUiModel, Unit>)paramFunction2;
    this.routeIdentifier = paramRouteIdentifier;
    this.option = paramEvtaTecEditPoiUiModel;
  }

  @Override
  public final Object invoke()
  {
    // The identifier goes first and the option second; the action's result is dropped.
    this.action.invoke(this.routeIdentifier, this.option);
    return Unit.INSTANCE;
  }
}
