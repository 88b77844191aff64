/*
 * Holds the title TextView and RecyclerView of a list card with its bindable
 * MyPageNorvoRioCardListItemUiModel, and leaves setItem to a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel;

public abstract class TitleListBinding extends ViewDataBinding {

    public static final int NONE;

    @Bindable
    public MyPageNorvoRioCardListItemUiModel item;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    static {
        NONE = 0;
    }

    /**
     * The title comes before the RecyclerView here, the reverse of the field declarations. The 0
     * means no observed local fields.
     */
    public TitleListBinding(Object obj, View view, TextView titleText, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    public abstract void setItem(@Nullable MyPageNorvoRioCardListItemUiModel myPageNorvoRioCardListItemUiModel);
}
