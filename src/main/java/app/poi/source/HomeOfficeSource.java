package app.poi.source;

import app.activity.ApiResult;
import app.style.TextValue;
import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * delete carries Unit on success, so only the ApiResult state tells the caller anything.
 */
public interface HomeOfficeSource {
    /**
     * 自宅・会社位置を取得する
     *
     * @param type 自宅または会社
     * @param cont Continuation
     * @return API結果
     */
    Object fetchMyPlace(HomeOfficeType type,
                        Continuation<? super ApiResult<HomeOfficeConfirmResponse>> cont);

    /**
     * 自宅・会社を登録する
     *
     * @param name  タイトル
     * @param type  自宅または会社
     * @param coord 位置
     * @param cont  Continuation
     * @return API結果
     */
    Object register(TextValue.ResourceText name,
                    HomeOfficeType type,
                    Coordinate coord,
                    Continuation<? super ApiResult<HomeOfficePoi>> cont);

    /**
     * 自宅・会社を削除する
     *
     * @param type 自宅または会社
     * @param cont Continuation
     * @return API結果
     */
    Object delete(HomeOfficeType type,
                  Continuation<? super ApiResult<Unit>> cont);
}
