package app.datasource.poi;

import Jd.D_2;

import Qe.C;

import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse;
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiFetchResponse;
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiRegisterResponse;

/**
 * Spots are deleted by name, folderId and key together. Folders are registered by folderId,
 * orgName and folderName. registerMySpot sends twelve fields, and registerMySpotFolder's result
 * wraps D_2 rather than a response class.
 */
public interface MyPoiApi {
    //マイスポット取得
    @Se.f("json/userdata/myspot/get")
    Object getMySpots(
            Nd.d<? super C<MyPoiFetchResponse>> continuation
    );

    //マイスポット登録
    @Se.f("json/userdata/myspot/register")
    Object registerMySpot(
            @Se.t_2("key") String key,
            @Se.t_2("lat") double lat,
            @Se.t_2("lon") double lon,
            @Se.t_2("name") String name,
            @Se.t_2("address") String address,
            @Se.t_2("phone") String phone,
            @Se.t_2("cateCode") String cateCode,
            @Se.t_2("nodeId") String nodeId,
            @Se.t_2("code") String code,
            @Se.t_2("note") String note,
            @Se.t_2("folderId") String folderId,
            @Se.t_2("folderName") String folderName,
            Nd.d<? super C<MyPoiRegisterResponse>> continuation
    );

    //マイスポット削除
    @Se.f("json/userdata/myspot/delete")
    Object deleteMySpot(
            @Se.t_2("name") String name,
            @Se.t_2("folderId") String folderId,
            @Se.t_2("key") String key,
            Nd.d<? super C<CommonBooleanResponse>> continuation
    );

    //マイスポットフォルダ登録
    @Se.f("json/userdata/myspotfolder/register")
    Object registerMySpotFolder(
            @Se.t_2("folderId") String folderId,
            @Se.t_2("orgName") String orgName,
            @Se.t_2("folderName") String folderName,
            Nd.d<? super C<D_2>> continuation
    );
}
