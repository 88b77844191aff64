/*
 * Declares the four text views and the bindable model of the error card binding, with setItem left
 * to the subclass. The subclass passes the views in from its layout. Its setItem stores the model
 * in item and schedules a rebind that fills three of the texts and wires the action view's click.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mypage.card.MyPageErrorCardUiModel;

/**
 * マイページのエラーカードのデータバインディング
 */
public abstract class SettingItemBinding extends ViewDataBinding {

    /**
     * 既定値
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * ラベルテキストビュー
     */
    @NonNull
    public final TextView labelView;

    /**
     * 値テキストビュー
     */
    @NonNull
    public final TextView valueView;

    /**
     * 単位テキストビュー
     */
    @NonNull
    public final TextView unitView;

    /**
     * アクションテキストビュー
     */
    @NonNull
    public final TextView actionView;

    /**
     * 表示するエラーカードのデータ
     */
    @Bindable
    public MyPageErrorCardUiModel item;

    /**
     * インスタンス化
     */
    public SettingItemBinding(
        Object localFieldDataBindingComponent,
        View root,
        TextView labelView,
        TextView valueView,
        TextView unitView,
        TextView actionView
    ) {
        // Zero local fields means no observable field in the model starts a rebind by itself.
        super(localFieldDataBindingComponent, root, 0);
        this.labelView = labelView;
        this.valueView = valueView;
        this.unitView = unitView;
        this.actionView = actionView;
    }

    /**
     * 表示するエラーカードのデータを設定する
     *
     * @param value エラーカードのデータ
     */
    public abstract void setItem(@Nullable MyPageErrorCardUiModel value);

}
