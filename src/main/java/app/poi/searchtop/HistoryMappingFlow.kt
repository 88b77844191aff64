/*
 * Turns a flow of history lists into a flow of history UI models. Collecting it collects the
 * source flow through an inner collector, which reads the current member type for each list and
 * emits one model per list. Nothing runs until collect is called, and each call starts a new
 * collection of the source.
 */
package app.poi.searchtop

import app.factory.PoiHistory
import app.style.TextValue
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchHistoryUiModel
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 履歴一覧を会員種別と合わせて履歴 UI モデルに変換する
internal class HistoryMappingFlow(
    private val mList: Flow<List<PoiHistory>>,
    private val mModel: PoiSearchTopViewModel
) : Flow<PoiSearchHistoryUiModel> {
    override suspend fun collect(mTarget: FlowCollector<PoiSearchHistoryUiModel>) {
        mList.collect(
            HistoryMappingCollector(mTarget, mModel)
        )
    }

    class HistoryMappingCollector(
        private val mTarget: FlowCollector<PoiSearchHistoryUiModel>,
        private val mModel: PoiSearchTopViewModel
    ) : FlowCollector<List<PoiHistory>> {
        override suspend fun emit(value: List<PoiHistory>) {
            // The member type is read on every emission, so a change in membership shows up at the
            // next list.
            val member = mModel.memberStatusSource.getMemberType()
            // The second argument is false only for free users, and the text resource depends on
            // login. Five entries give the first three and a more flag of true; exactly three give
            // false.
            val mapped = PoiSearchHistoryUiModel(
                member,
                member.isFreeUser() == false,
                TextValue.ResourceText(if (member.isLoginUser()) 2131952563
                else 2131952564),
                value.take(3),
                value.size > 3
            )
            mTarget.emit(mapped)
        }
    }
}
