package app.poi.source;

import app.activity.ApiResult;
import app.style.TextValue;
import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * fetchHomeOffice carries Unit on success, so only the ApiResult state tells the caller anything.
 */
public interface HomeOfficeSource {
    /**
     * 自宅・会社位置を取得する
     *
     * @param type 自宅または会社
     * @param cont Continuation
     * @return API結果
     */
    Object fetchHomeOffice(HomeOfficeType type,
                           Continuation<? super ApiResult<Unit>> cont);

    /**
     * Takes a request object and no Continuation, unlike fetchHomeOffice and registerHomeOffice.
     */
    Object updateHomeOffice(HomeOfficeType type, HomeOfficeUpdateRequest request);

    /**
     * 自宅・会社を登録する
     *
     * @param title    タイトル
     * @param type     自宅または会社
     * @param location 位置
     * @param cont     Continuation
     * @return API結果
     */
    Object registerHomeOffice(TextValue.ResourceText title,
                              HomeOfficeType type,
                              Coordinate location,
                              Continuation cont);
}
