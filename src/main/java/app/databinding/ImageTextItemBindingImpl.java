/*
 * Copies a PoiTransportItemUiModel's line icon and line name into the row's ImageView and
 * TextView. setItem and invalidateAll set dirty bits and request a rebind, and executeBindings
 * consumes the bits in a single pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.poi.ui.PoiTransportItemUiModel;
import app.ui.routemodel.TransportIconUiModel;

public final class ImageTextItemBindingImpl extends ImageTextItemBinding  {

    // variables
    public long dirtyFlags;

    public ImageTextItemBindingImpl(
            View root,
            ImageView icon,
            TextView title,
            Object bindingComponent
    ) {

        super(root,  icon,  title, bindingComponent);
    }

    @Override
    public final void setItem(@Nullable PoiTransportItemUiModel item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind(); // DataBindingによる再バインド依頼
    }

    @Override
    public final void executeBindings() {
        // 変更データフラグ手動取得 → ゼロクリア
        long dirtyFlags;
        // Taking and clearing the flags under the lock keeps a change made during the pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // データをローカル変数に取り出し
        TransportIconUiModel item_lineIcon = null;
        String item_lineName = null;
        PoiTransportItemUiModel item = this.item;
        // データ作成
        long dirtyFlags_field =  dirtyFlags & 0x3L;
        // With a null item both locals stay null, yet the branch below still runs. Example:
        // setItem(null) sets 0x1, 0x1 & 0x3 is nonzero, so the icon and the title both receive
        // null.
        if (dirtyFlags_field != 0 && item != null) {
            // 変更データあり
            item_lineIcon = item.getLineIcon();
            item_lineName = item.getLineName();
        }
        // バインドメソッド呼び出し
        if (dirtyFlags_field != 0) {
            // 変更データあり
            ImageBindingsKt.bindTransportIcon(this.icon, item_lineIcon);
            TextViewBindingAdapter.setText(this.title, item_lineName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that setItem and executeBindings use.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of ORing, which is enough because either bit re-reads every item
            // value.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // No observable fields are registered, so no callback ever needs to mark work.
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 24 is the id setItem passes to notifyPropertyChanged; any other id reports false.
        if (24 == variableId) {
            setItem((PoiTransportItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


}
