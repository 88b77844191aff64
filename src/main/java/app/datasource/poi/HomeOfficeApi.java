/*
 * Retrofit suspend calls that register, check and delete the user's home and office places. The
 * two sets mirror each other and differ only in the myhome or myoffice path segment. Every call is
 * a GET: register sends name and coordinates as query values, while confirm and delete carry no
 * query values at all. Register and delete are parsed as CommonBooleanResponse, and both confirm
 * calls return the same HomeOfficeConfirmResponse type.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse;
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse;

/**
 * Because lat and lon are primitive doubles, a register call always sends both; only name is a
 * reference, and a null name is left out of the query.
 */
public interface HomeOfficeApi {
    /**
 * 自宅を登録します
 * @param name 名称
 * @param lat 緯度
 * @param lon 経度
 */
    @retrofit2.http.GET("json/userdata/myhome/register")
    Object registerMyHome(
            @retrofit2.http.Query("name") String name,
            @retrofit2.http.Query("lat") double lat,
            @retrofit2.http.Query("lon") double lon,
            kotlin.coroutines.Continuation<? super Response<CommonBooleanResponse>> continuation
    );

    /**
     * 自宅登録を確認します
     */
    @retrofit2.http.GET("json/userdata/myhome/confirm")
    Object getMyHomeConfirm(
            kotlin.coroutines.Continuation<? super Response<HomeOfficeConfirmResponse>> continuation
    );

    /**
     * 自宅を削除します
     */
    @retrofit2.http.GET("json/userdata/myhome/delete")
    Object deleteMyHome(
            kotlin.coroutines.Continuation<? super Response<CommonBooleanResponse>> continuation
    );

        /**
 * オフィスを登録します
 * @param name 名称
 * @param lat 緯度
 * @param lon 経度
 */
        @retrofit2.http.GET("json/userdata/myoffice/register")
        Object registerMyOffice(
                @retrofit2.http.Query("name") String name,
                @retrofit2.http.Query("lat") double lat,
                @retrofit2.http.Query("lon") double lon,
                kotlin.coroutines.Continuation<? super Response<CommonBooleanResponse>> continuation
        );

        /**
 * オフィス登録を確認します
 */
        @retrofit2.http.GET("json/userdata/myoffice/confirm")
        Object getMyOfficeConfirm(kotlin.coroutines.Continuation<? super Response<HomeOfficeConfirmResponse>> continuation);

        /**
 * オフィスを削除します
 */
        @retrofit2.http.GET("json/userdata/myoffice/delete")
        Object deleteMyOffice(kotlin.coroutines.Continuation<? super Response<CommonBooleanResponse>> continuation);
}
