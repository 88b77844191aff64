// Stand-in for groupie (com.xwray.groupie), which no registry serves: an ItemTouchHelper callback
// that takes the drag and swipe directions from the touched row's item.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TouchCallback extends ItemTouchHelper.SimpleCallback {

    public TouchCallback() {
        super(0, 0);
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        Item item = ((GroupieViewHolder) viewHolder).getItem();
        return item != null ? item.getSwipeDirs() : 0;
    }

    @Override
    public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        Item item = ((GroupieViewHolder) viewHolder).getItem();
        return item != null ? item.getDragDirs() : 0;
    }
}
