/*
 * Holds the single LinearLayout of the help card binding and declares no bindable model. The
 * subclass passes that layout in through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * ヘルプカードのデータバインディング
 */
public abstract class ListHeaderBinding extends ViewDataBinding {

    /**
     * 既定値
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * ルートレイアウト
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * インスタンス化
     */
    public ListHeaderBinding(Object localFieldDataBindingComponent, View root, LinearLayout rootLayout) {
        super(localFieldDataBindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

}
