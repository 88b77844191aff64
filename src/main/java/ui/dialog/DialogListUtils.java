/*
 * Installs and reads a RecyclerView adapter in a Material dialog's content area, creating the list
 * view on first use.
 */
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
     * Inflates a list only when the content layout has none, so later calls just swap the adapter
     * on the existing view.
     */
    public static void setRecyclerAdapter(MaterialDialog uiEvent, RecyclerView.Adapter adapter) {

        DialogContentLayout contentLayout = uiEvent.getView().getContentLayout();

        if (contentLayout.getRecyclerView() == null) {
            // Inflated with attachToRoot false so the view can be attached to the dialog and given
            // a vertical LinearLayoutManager before addView inserts it.
            DialogRecyclerView recyclerView = (DialogRecyclerView) LayoutInflater.from(contentLayout.getContext()).inflate(
                    R.layout.md_dialog_stub_recyclerview,
                    contentLayout,
                    false
            );

            recyclerView.attach(uiEvent);

            recyclerView.setLayoutManager(new LinearLayoutManager(uiEvent.getWindowContext()));
            contentLayout.setRecyclerView(recyclerView);
            contentLayout.addView(contentLayout.getRecyclerView());
        }

        if (contentLayout.getRecyclerView() != null) {
            contentLayout.getRecyclerView().setAdapter(adapter);
        }
    }

    @CheckResult
    public static final RecyclerView.Adapter<?> getRecyclerAdapter(MaterialDialog uiEvent) {
        RecyclerView recyclerView = uiEvent.getView().getContentLayout().getRecyclerView();
        // Returns null when the content layout has no list view, for example before
        // setRecyclerAdapter has run for this dialog.
        return recyclerView != null ? recyclerView.getAdapter() : null;
    }
}
