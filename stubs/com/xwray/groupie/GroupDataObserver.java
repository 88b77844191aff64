// Stand-in for groupie (com.xwray.groupie), which no registry serves: told when a group's content
// changes, so the adapter above it refreshes.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface GroupDataObserver {

    void onChanged(@NonNull Group group);

    // The finer notices give positions inside the group; an observer that takes no finer notice
    // refreshes the whole group.
    default void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        onChanged(group);
    }

    default void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        onChanged(group);
    }

    default void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        onChanged(group);
    }

    default void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
        onChanged(group);
    }
}
