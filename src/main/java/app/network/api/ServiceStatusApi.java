package app.network.api;

import Qe.C;

import Se.f;
import Se.t_2;

import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus;

public interface ServiceStatusApi {
    @f("json/initial/servicestatus")
    Object fetchServiceStatus(@t_2("termsversion") String termsVersion, Nd.d<? super C<ServiceStatus>> continuation);
}
