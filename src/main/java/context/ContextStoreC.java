package context;

import android.content.Context;

/**
 * Adds nothing to MarkerView; only its type sets it apart.
 */
public final class ContextStoreC extends MarkerView {

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param data    マーカーデータ
     */
    public ContextStoreC(final Context context, final MarkerData data) {
        super(context, data);
    }
}
