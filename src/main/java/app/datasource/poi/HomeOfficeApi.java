package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse;
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse;

/**
 * Home and office have matching register, confirm and delete paths. Register and delete answer
 * with CommonBooleanResponse, and confirm answers with HomeOfficeConfirmResponse. Register takes
 * primitive doubles, so a coordinate must always be given.
 */
public interface HomeOfficeApi {
    /**
 * 自宅を登録します
 * @param name 名称
 * @param lat 緯度
 * @param lon 経度
 */
    @Se.f("json/userdata/myhome/register")
    Object registerMyHome(
            @Se.t_2("name") String name,
            @Se.t_2("lat") double lat,
            @Se.t_2("lon") double lon,
            Nd.d<? super C<CommonBooleanResponse>> continuation
    );

    /**
     * 自宅登録を確認します
     */
    @Se.f("json/userdata/myhome/confirm")
    Object getMyHomeConfirm(
            Nd.d<? super C<HomeOfficeConfirmResponse>> continuation
    );

    /**
     * 自宅を削除します
     */
    @Se.f("json/userdata/myhome/delete")
    Object deleteMyHome(
            Nd.d<? super C<CommonBooleanResponse>> continuation
    );

        /**
 * オフィスを登録します
 * @param name 名称
 * @param lat 緯度
 * @param lon 経度
 */
        @Se.f("json/userdata/myoffice/register")
        Object registerMyOffice(
                @Se.t_2("name") String name,
                @Se.t_2("lat") double lat,
                @Se.t_2("lon") double lon,
                Nd.d<? super C<CommonBooleanResponse>> continuation
        );

        /**
 * オフィス登録を確認します
 */
        @Se.f("json/userdata/myoffice/confirm")
        Object getMyOfficeConfirm(Nd.d<? super C<HomeOfficeConfirmResponse>> continuation);

        /**
 * オフィスを削除します
 */
        @Se.f("json/userdata/myoffice/delete")
        Object deleteMyOffice(Nd.d<? super C<CommonBooleanResponse>> continuation);
}
