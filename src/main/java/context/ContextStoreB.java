package context;

import android.content.Context;

/**
 * Adds nothing to MarkerView; only its type sets it apart.
 */
public final class ContextStoreB extends MarkerView {

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param data    マーカーデータ
     */
    public ContextStoreB(final Context context, final MarkerData data) {
        super(context, data);
    }
}
