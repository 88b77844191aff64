/*
 * Declares the text, image, divider and flow views of a search result row, plus its bindable
 * result model, which a subclass applies in setItem. The static bind method attaches a binding to
 * an already inflated row view, using the default binding component and the search result item
 * layout, and casts the result to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanretix.naviwalkplus.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultItemUiModel;

public abstract class SearchResultItemBinding extends ViewDataBinding {

    public static final int rootViewId = 0;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final ShapeableImageView thumbnailImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final View divider;
    @NonNull
    public final Flow flow;
    @Bindable
    public PoiSearchResultItemUiModel item;

    /**
     * The argument order differs from the field order, with the flow helper second and the price
     * text last, so each view must be passed in the position listed here.
     */
    public SearchResultItemBinding(Object bindingComponent, View root, TextView titleText, Flow flow, TextView subtitleText, View divider, ShapeableImageView thumbnailImage, TextView distanceText, TextView addressText, TextView priceText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.flow = flow;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.thumbnailImage = thumbnailImage;
        this.distanceText = distanceText;
        this.addressText = addressText;
        this.priceText = priceText;
    }

    public abstract void setItem(@Nullable PoiSearchResultItemUiModel item);

    @NonNull
    public static SearchResultItemBinding bind(@NonNull View view) {
        return (SearchResultItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.search_result_item);
    }
}
