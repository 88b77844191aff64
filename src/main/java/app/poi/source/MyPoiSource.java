package app.poi.source;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder;
import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Add and delete both report the affected MyPoi. Rename reports no data.
 */
public interface MyPoiSource {
    /**
     * MyPoiフォルダ一覧を取得する
     *
     * @param cont Continuation
     * @return API結果
     */
    Object fetchMyPoiFolders(Continuation<? super ApiResult<? extends List<MyPoiFolder>>> cont);

    /**
     * MyPoiを追加する
     *
     * @param myPoi MyPoi
     * @param cont  Continuation
     * @return API結果
     */
    Object addMyPoi(MyPoi myPoi, Continuation<? super ApiResult<MyPoi>> cont);

    /**
     * MyPoiを削除する
     *
     * @param myPoi MyPoi
     * @param cont  Continuation
     * @return API結果
     */
    Object deleteMyPoi(MyPoi myPoi, Continuation<? super ApiResult<MyPoi>> cont);

    /**
     * MyPoiフォルダ名称を変更する
     *
     * @param request MyPoi更新リクエスト
     * @param cont    Continuation
     * @return API結果
     */
    Object renameMyPoiFolder(MyPoiUpdateFolderNameRequest request,
                             Continuation<? super ApiResult<kotlin.Unit>> cont);
}
