/*
 * Declares the view references and the bindable weather-card model for a data-bound layout made of
 * a Flow helper, a FlexboxLayout, one ImageView and nine TextViews. It only stores the views it is
 * handed, and a concrete subclass supplies setViewModel and does the binding. The 0 passed to
 * ViewDataBinding is its local field count, so this layout observes no fields of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import mypage.weather.MyPageCurrentLocationWeatherCardUiModel;

public abstract class ChipGroupBinding extends ViewDataBinding {

    public static final int NONE;

    @NonNull
    public final Flow flow;

    @NonNull
    public final FlexboxLayout flexLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @Bindable
    public MyPageCurrentLocationWeatherCardUiModel viewModel;

    static {
        NONE = 0;
    }

    /**
     * Arguments are matched by position, and their order is not the field order: the FlexboxLayout
     * comes sixth, the Flow twelfth and the ImageView last. A caller that swaps two TextViews
     * binds them to the wrong fields without any error.
     */
    public ChipGroupBinding(Object obj, View view, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, FlexboxLayout flexboxLayout, TextView textView6, TextView textView7, TextView textView8, Flow flow, TextView textView9, ImageView imageView) {
        super(obj, view, 0);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.flexLayout = flexboxLayout;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.flow = flow;
        this.textView9 = textView9;
        this.imageView = imageView;
    }

    public abstract void setViewModel(@Nullable MyPageCurrentLocationWeatherCardUiModel myPageCurrentLocationWeatherCardUiModel);
}
