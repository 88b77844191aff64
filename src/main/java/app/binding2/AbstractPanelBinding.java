/*
 * PanelBinding supplies these views by slot index from mapBindings and decides their visibility
 * from the model; here they are only stored. The static bind looks up the binding for the
 * panel_navi_top layout through the data binding mapper.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.calretia.CalreTiaPoiItemUiModel;
import com.lanretix.naviwalkplus.route.R;

/**
 * Base for PanelBinding holding the seven views of a route point row and the bindable
 * CalreTiaPoiItemUiModel.
 */
public abstract class AbstractPanelBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as the local field count, so no observable fields are watched.
     */
    public static final int defaultId = 0;

    @NonNull
    public final View separatorView;
    @NonNull
    public final View headerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final View footerView;

    /**
     * Replaced by setModel; executeBindings reads it once per pass.
     */
    @Bindable
    public CalreTiaPoiItemUiModel viewState;

    /**
     * The view arguments must come in this order; PanelBinding passes them by slot index, and
     * swapping two of the same type compiles but binds the wrong view.
     */
    public AbstractPanelBinding(Object binding, View root,
                                View separatorView,
                                View headerView,
                                TextView titleText,
                                ImageView iconView,
                                ImageView thumbnail,
                                ImageButton actionButton,
                                View footerView) {
        super(binding, root, defaultId);
        this.separatorView = separatorView;
        this.headerView = headerView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.thumbnail = thumbnail;
        this.actionButton = actionButton;
        this.footerView = footerView;

    }

    public abstract void setModel(@Nullable CalreTiaPoiItemUiModel viewState);

    /**
     * Binds an inflated panel_navi_top row through the data binding mapper.
     */
    @NonNull
    public static AbstractPanelBinding bind(@NonNull View view) {
        // Throws ClassCastException if the mapper's binding for this layout is not an
        // AbstractPanelBinding.
        return (AbstractPanelBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.panel_navi_top);
    }

}
