/*
 * Abstract binding for a screen with a RecyclerView, two MaterialButtons arranged by a
 * ConstraintLayout Flow helper and an included toolbar. It also holds a bindable
 * MyPoiEditViewModel, set through setViewModel. A subclass fills these views from the inflated
 * layout and may track up to three observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class MyPoiBinding2 extends ViewDataBinding {
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final Flow flow;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final ToolbarBinding toolbar;
    @Bindable
    public MyPoiEditViewModel model;

    public MyPoiBinding2(@Nullable final Object o, final View view, final MaterialButton firstButton, final MaterialButton secondButton, final Flow flow, final RecyclerView list, final ToolbarBinding toolbar) {
        // Reserves three local field slots for observables that the subclass registers.
        super(o, view, 3);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.flow = flow;
        this.list = list;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable final MyPoiEditViewModel model);
}
