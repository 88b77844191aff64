// Stand-in for groupie's item click callback (groupie is not served): the adapter calls it when a
// bound row is tapped.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {
    void onItemClick(@NonNull Item item, @NonNull View view);
}
