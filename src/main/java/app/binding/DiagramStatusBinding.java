/*
 * Declares the four text views and the bindable status model of the arrival card binding, with
 * setItem left abstract for the subclass. The subclass passes the views in from its layout, and on
 * setItem it stores the model in status and rebinds from it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mypage.home.MyPageGoHomeSuccessUiModel;

/**
 * マイページの帰宅カードのデータバインディング
 */
public abstract class DiagramStatusBinding extends ViewDataBinding {

    /**
     * 既定値
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * タイトルテキストビュー
     */
    @NonNull
    public final TextView titleView;

    /**
     * サブタイトルテキストビュー
     */
    @NonNull
    public final TextView subtitleView;

    /**
     * 時刻テキストビュー
     */
    @NonNull
    public final TextView timeView;

    /**
     * 詳細テキストビュー
     */
    @NonNull
    public final TextView detailView;

    /**
     * 表示する行のデータ
     */
    @Bindable
    public MyPageGoHomeSuccessUiModel status;

    /**
     * インスタンス化
     */
    public DiagramStatusBinding(
        Object localFieldDataBindingComponent,
        View root,
        TextView titleView,
        TextView subtitleView,
        TextView timeView,
        TextView detailView
    ) {
        // Zero local fields means the binding watches no observable fields, so nothing inside the
        // model starts a rebind by itself.
        super(localFieldDataBindingComponent, root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.detailView = detailView;
    }

    /**
     * 表示する行のデータを設定する
     *
     * @param value 表示する行のデータ
     */
    public abstract void setItem(@Nullable MyPageGoHomeSuccessUiModel value);

}
