package ui.dialog;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.LayoutInflater;

import androidx.annotation.CheckResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.R;
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;

public final class DialogListUtils {

    /**
     * The list view is created on the first call only, and later calls just replace the adapter.
     */
    public static void setRecyclerAdapter(MaterialDialog uiEvent, RecyclerView.Adapter adapter) {

        DialogContentLayout contentLayout = uiEvent.dialogView.getContentLayout();

        if (contentLayout.k == null) {
            // Inflating with attachToRoot false returns the list view itself, which the cast
            // needs, and it is then added by hand.
            DialogRecyclerView recyclerView = (DialogRecyclerView) LayoutInflater.from(contentLayout.getContext()).inflate(
                    R.layout.md_dialog_stub_recyclerview,
                    contentLayout,
                    false
            );

            recyclerView.a_5 = new ListClickListener(2, uiEvent);

            recyclerView.setLayoutManager(new LinearLayoutManager(uiEvent.context));
            contentLayout.k = recyclerView;
            contentLayout.addView(contentLayout.k);
        }

        if (contentLayout.k != null) {
            contentLayout.k.setAdapter(adapter);
        }
    }

    @CheckResult
    public static final RecyclerView.Adapter<?> getRecyclerAdapter(MaterialDialog uiEvent) {
        // Returns null when no list has been set up.
        RecyclerView recyclerView = uiEvent.dialogView.getContentLayout().getRecyclerView();
        return recyclerView != null ? recyclerView.getAdapter() : null;
    }
}
