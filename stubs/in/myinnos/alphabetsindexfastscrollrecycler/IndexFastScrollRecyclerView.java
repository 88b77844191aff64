// Stand-in for the alphabet index fast-scroll RecyclerView library (not served by Maven Central):
// a plain RecyclerView that keeps the index bar settings; no index bar is drawn.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean indexBarVisible = true;
    private boolean indexBarStrokeVisible = true;

    /** Whether the index bar would be shown (none is drawn here). */
    public void setIndexBarVisibility(boolean shown) {
        indexBarVisible = shown;
    }

    /** Whether the index bar's outline would be drawn. */
    public void setIndexBarStrokeVisibility(boolean shown) {
        indexBarStrokeVisible = shown;
    }
}
