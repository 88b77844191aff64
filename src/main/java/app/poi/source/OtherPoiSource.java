/*
 * Declares suspend-style calls that turn a coordinate into one Poi.Other address and a query
 * string into an AddressListResponse. Each result is wrapped in ApiResult and delivered through
 * the trailing Continuation.
 */
package app.poi.source;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse;
import kotlin.coroutines.Continuation;

public interface OtherPoiSource {
    /**
     * その他のPOIを取得する
     *
     * @param location 検索中心位置
     * @return API結果を含む結果
     */
    Object fetchAddress(Coordinate location, Continuation<? super ApiResult<Poi.Other>> cont);

    /**
     * 住所一覧を取得する
     */
    Object fetchAddressList(String query, Continuation<? super ApiResult<AddressListResponse>> cont);
}
