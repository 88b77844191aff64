/*
 * Supplier, run through Function0.invoke, that builds a kotlinx.serialization enum serializer for
 * ServiceStatusType under its fully qualified serial name.
 */
package appstartup.servicestatus;

import kotlinx.serialization.internal.EnumsKt;

import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatusType;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class ServiceStatusTypeDescriptor
  implements Function0
{
  @Override
  public final Object invoke()
  {
    // The five names and five null annotation slots pair with ServiceStatusType.values() by
    // position, so they must follow its declaration order.
    return EnumsKt.createMarkedEnumSerializer("com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatusType", ServiceStatusType.values(), new String[] { "FORCED_VERSION_UP", "PLANNED_SYSTEM_OUTAGE", "FORCED_SYSTEM_OUTAGE", "TERMS_UPDATE", "NORMAL" }, new Annotation[][] { null, null, null, null, null });
  }
}
