package app.datasource.poi;

import kotlin.Unit;

import retrofit2.Response;

import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse;
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiFetchResponse;
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiRegisterResponse;

/**
 * Spots are deleted by name, folderId and key together. Folders are registered by folderId,
 * orgName and folderName. registerMySpot sends twelve fields, and registerMySpotFolder's result
 * wraps Unit rather than a response class.
 */
public interface MyPoiApi {
    //マイスポット取得
    @retrofit2.http.GET("json/userdata/myspot/get")
    Object getMySpots(
            kotlin.coroutines.Continuation<? super Response<MyPoiFetchResponse>> continuation
    );

    //マイスポット登録
    @retrofit2.http.GET("json/userdata/myspot/register")
    Object registerMySpot(
            @retrofit2.http.Query("key") String key,
            @retrofit2.http.Query("lat") double lat,
            @retrofit2.http.Query("lon") double lon,
            @retrofit2.http.Query("name") String name,
            @retrofit2.http.Query("address") String address,
            @retrofit2.http.Query("phone") String phone,
            @retrofit2.http.Query("cateCode") String cateCode,
            @retrofit2.http.Query("nodeId") String nodeId,
            @retrofit2.http.Query("code") String code,
            @retrofit2.http.Query("note") String note,
            @retrofit2.http.Query("folderId") String folderId,
            @retrofit2.http.Query("folderName") String folderName,
            kotlin.coroutines.Continuation<? super Response<MyPoiRegisterResponse>> continuation
    );

    //マイスポット削除
    @retrofit2.http.GET("json/userdata/myspot/delete")
    Object deleteMySpot(
            @retrofit2.http.Query("name") String name,
            @retrofit2.http.Query("folderId") String folderId,
            @retrofit2.http.Query("key") String key,
            kotlin.coroutines.Continuation<? super Response<CommonBooleanResponse>> continuation
    );

    //マイスポットフォルダ登録
    @retrofit2.http.GET("json/userdata/myspotfolder/register")
    Object registerMySpotFolder(
            @retrofit2.http.Query("folderId") String folderId,
            @retrofit2.http.Query("orgName") String orgName,
            @retrofit2.http.Query("folderName") String folderName,
            kotlin.coroutines.Continuation<? super Response<Unit>> continuation
    );
}
