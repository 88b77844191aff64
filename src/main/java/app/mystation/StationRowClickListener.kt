/*
 * Forwards a row tap to the item's onClickCallback; the clicked view is ignored.
 */
package app.mystation

import android.view.View

/**
 * 行のクリックをアイテムのコールバックに伝えるリスナー
 */
class StationRowClickListener(private val receiver: MyStationLineItem) : View.OnClickListener {
    /**
     * 駅行がクリックされた場合の処理
     */
    override fun onClick(view: View) {
        val thisRef = this.receiver
        return thisRef.onClickCallback()
    }
}
