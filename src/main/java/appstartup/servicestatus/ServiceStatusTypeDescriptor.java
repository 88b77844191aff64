package appstartup.servicestatus;

import app.geo.SharedHelpers;

import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatusType;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class ServiceStatusTypeDescriptor
  implements Function0
{
  @Override
  public final Object invoke()
  {
    // Names must match ServiceStatusType.values() in order and count. No constant carries
    // annotations, hence the five nulls.
    return SharedHelpers.buildEnumDescriptor("com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatusType", ServiceStatusType.values(), new String[] { "FORCED_VERSION_UP", "PLANNED_SYSTEM_OUTAGE", "FORCED_SYSTEM_OUTAGE", "TERMS_UPDATE", "NORMAL" }, new Annotation[][] { null, null, null, null, null });
  }
}
