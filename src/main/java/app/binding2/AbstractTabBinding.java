/*
 * Declares the tabs, pager, time picker, labels and buttons of a date and time picker screen along
 * with a bindable DateTimePickerViewModel, leaving setModel to a subclass. Every view is fixed at
 * construction, while pageState changes only through setModel.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.datepicker.DateTimePickerViewModel;

public abstract class AbstractTabBinding extends ViewDataBinding {

    /**
     * Unlike the view fields it is mutable and may be null, matching setModel's nullable
     * parameter.
     */
    @Bindable
    public DateTimePickerViewModel pageState;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView endText;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView hourText;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView minuteText;

    @NonNull
    public final ImageButton actionButton;

    /**
     * Parameter order differs from field order: dividerView precedes separatorView, and timePicker
     * comes last after actionButton, so callers must follow this signature exactly.
     */
    public AbstractTabBinding
            (Object binding, View root, TabLayout tabLayout,
             TextView titleView,
             ViewPager2 viewpager,
             View dividerView,
             View separatorView,
             TextView startText,
             TextView endText,
             ImageButton backButton,
             TextView hourText,
             TextView minuteText,
             ImageButton actionButton,
             TimePicker timePicker) {
        // Passes 1 as the local field count where the other bases pass 0, so one observable field
        // slot is reserved for the subclass.
        super(binding, root, 1);
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewpager;
        this.separatorView = separatorView;
        this.dividerView = dividerView;
        this.startText = startText;
        this.endText = endText;
        this.backButton = backButton;
        this.hourText = hourText;
        this.minuteText = minuteText;
        this.actionButton = actionButton;
        this.timePicker = timePicker;
    }

    public abstract void setModel(@Nullable DateTimePickerViewModel state);

}
