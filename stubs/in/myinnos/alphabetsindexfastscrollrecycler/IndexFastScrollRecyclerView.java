// Stand-in for IndexFastScrollRecyclerView of the alphabets-index fast scroll library (JitPack
// only, no registry here): a plain RecyclerView without the index bar, for the subclass's size
// handling.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
