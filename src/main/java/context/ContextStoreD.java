package context;

import android.content.Context;

/**
 * Adds nothing to MarkerView; only its type sets it apart.
 */
public final class ContextStoreD extends MarkerView {

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param data    マーカーデータ
     */
    public ContextStoreD(final Context context, final MarkerData data) {
        super(context, data);
    }
}
