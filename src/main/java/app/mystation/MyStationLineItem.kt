/*
 * Groupie row item that shows a MyStationLineSelectItemUiModel through data binding. A tap
 * anywhere on the row reaches onClickCallback via a StationRowClickListener created on each bind.
 */
package app.mystation

import androidx.databinding.DataBindingUtil
import android.view.View
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectItemUiModel
import app.databinding5.MyStationBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

/**
 * 乗り物RecyclerView用のアイテムクラス
 *
 * @property station 乗り物画面に表示する情報
 * @property onClickCallback 行がクリックされたときの処理
 */
class MyStationLineItem(
    val station: MyStationLineSelectItemUiModel,
    val onClickCallback: () -> Unit,
) : BindingItem<MyStationBinding>() {
    /**
     * アイテムのレイアウトリソースID
     */
    override fun getLayout(): Int = 2131492952

    /**
     * 駅情報を行にバインドし、クリックリスナーを適用する
     *
     * @param position アイテムの位置
     */
    override fun bind(viewBinding: MyStationBinding, position: Int) {
        // The model is set on every bind, so a reused view shows this item's station rather than a
        // previous item's.
        viewBinding.setMyStation(station)
        // setOnClickListener replaces any listener left on the reused root view by an earlier
        // item.
        viewBinding.root.setOnClickListener(StationRowClickListener(this@MyStationLineItem))
    }

    override fun initializeViewBinding(view: View): MyStationBinding {
        // The !! turns a null binding into a NullPointerException instead of returning null.
        return DataBindingUtil.bind<MyStationBinding>(view)!!
    }
}
