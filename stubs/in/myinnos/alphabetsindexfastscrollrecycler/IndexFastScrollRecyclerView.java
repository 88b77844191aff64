// Stand-in for the alphabet index fast-scroll RecyclerView library (not served by Maven Central):
// a plain RecyclerView; no index bar is drawn, so its settings change nothing.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndexBarVisibility(boolean shown) {
    }

    public void setIndexBarStrokeVisibility(boolean shown) {
    }
}
