package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse;
import com.lanretix.naviwalkplus.infra.response.AddressSearchResponse;

/**
 * searchAddress goes from a coordinate to an AddressSearchResponse. getAddressList instead takes
 * an addressCode and returns an AddressListResponse.
 */
public interface AddressApi {
    // 住所の取得（緯度経度指定）
    @Se.f("json/address/search")
    Object searchAddress(@Se.t_2("lat") double lat,
                         @Se.t_2("lon") double lon,
                         Nd.d<? super C<AddressSearchResponse>> continuation);

    // 住所リストの取得（住所コード指定）
    @Se.f("json/address/list")
    Object getAddressList(@Se.t_2("addressCode") String addressCode,
                    Nd.d<? super C<AddressListResponse>> continuation);
}
