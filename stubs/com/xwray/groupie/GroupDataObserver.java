// Stand-in for groupie (com.xwray.groupie), which no registry serves: told when a group's content
// changes, so the adapter above it refreshes.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface GroupDataObserver {

    void onChanged(@NonNull Group group);
}
