/*
 * Two Retrofit GET calls look up addresses: one from a latitude and longitude pair, one listing
 * entries under an address code. Each is a suspend call whose Continuation receives the Response,
 * and the primitive coordinates are always sent.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse;
import com.lanretix.naviwalkplus.infra.response.AddressSearchResponse;

public interface AddressApi {
    // 住所の取得（緯度経度指定）
    @retrofit2.http.GET("json/address/search")
    Object searchAddress(@retrofit2.http.Query("lat") double lat,
                         @retrofit2.http.Query("lon") double lon,
                         kotlin.coroutines.Continuation<? super Response<AddressSearchResponse>> continuation);

    // 住所リストの取得（住所コード指定）
    @retrofit2.http.GET("json/address/list")
    Object getAddressList(@retrofit2.http.Query("addressCode") String addressCode,
                    kotlin.coroutines.Continuation<? super Response<AddressListResponse>> continuation);
}
