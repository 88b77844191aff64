/*
 * Holds the display settings for annotations along a line: visibility, a zoom range, horizontal
 * drawing, appear/disappear animation and the text outline width. Each setter compares against the
 * current value and, only on a real change, calls update, which forwards to the single registered
 * listener. createNullCondition hands out one shared subclass instance that reports itself
 * invalid, hidden and outside every zoom, and ignores listeners.
 */
package com.sysazo.components.map3.render.manager.annotationalongline;

import map.geometry.FloatRange2;

/**
 * アノテーションALの表示有無・表示条件等状態保持用クラス。
 */
public class NTAnnotationAlongLineCondition {
    /**
     * デフォルトのアノテーションAL表示が有効なズームレベルの最小値。
     */
    private static final long DEFAULT_ANNOTATION_ALONG_LINE_MIN_ZOOM = 8;
    /**
     * デフォルトのアノテーションAL表示が有効なズームレベルの最大値。
     */
    private static final long DEFAULT_ANNOTATION_ALONG_LINE_MAX_ZOOM = 21;
    /**
     * アノテーションストリングの縁取りの最大値
     */
    private static final float ANNOTATION_ALONG_LINE_MAX_OUTLINE_WIDTH = 10;
    /**
     * アノテーションALの表示を許可するか否か。
     */
    private boolean mIsVisible;
    /**
     * アノテーションALを表示可能なズーム範囲。
     */
    private FloatRange2 mZoomRange;
    /**
     * アノテーションストリングを横表示にするか否か。
     */
    private boolean mIsHorizonDrawEnabled;
    /**
     * アノテーションストリングが出現、消失するときに、アニメーション表示させるか否か。
     */
    private boolean mAnimationEnabled;
    /**
     * アノテーション文字列の縁取りの太さ
     */
    private float mStringOutlineWidth = 2.0F;
    /**
     * ステータス変更通知用リスナ。
     */
    private NTAnnotationAlongLineCondition.NTOnAnnotationAlongLineStatusChangeListener mStatusChangeListener;

    public NTAnnotationAlongLineCondition() {
        // Runs before any listener can be registered, so the setter calls in init change fields
        // without notifying anyone.
        init();
    }

    public static NTAnnotationAlongLineCondition createNullCondition() {
        return NTAnnotationAlongLineCondition.NTAnnotationAlongLineNullCondition.NULL_CONDITION;
    }

    private void init() {
        // mIsVisible starts false, so this call really sets it; the horizon and animation calls
        // that follow match the field defaults and return early.
        setVisible(true);
        setZoomRange(new FloatRange2(DEFAULT_ANNOTATION_ALONG_LINE_MIN_ZOOM, DEFAULT_ANNOTATION_ALONG_LINE_MAX_ZOOM));
        setIsHorizonDrawEnabled(false);
        setAnimationEnabled(false);
        // The field initializer has already set 2.0F, so this call finds an equal value and does
        // nothing.
        changeStringOutlineWidth(2.0F);
    }

    private void update(boolean destroy) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(this, destroy);
        }
    }

    /**
     * アノテーションの太さを変更する。<br>
     * @param outlineWidth 文字列の縁取りの太さを指定する（10を超える値は無視する）
     */
    public void changeStringOutlineWidth(float outlineWidth) {
        // Takes the value only if it differs from the current one and is not above 10: 12 is
        // ignored, while 10 is stored and notified.
        if (mStringOutlineWidth != outlineWidth && !(outlineWidth > ANNOTATION_ALONG_LINE_MAX_OUTLINE_WIDTH)) {
            mStringOutlineWidth = outlineWidth;
            update(false);
        }
    }

    /**
     * アノテーションのストリング文字の縁取りの太さを返す。<br>
     * @return 文字列の縁取りの太さ
     */
    public float getStringOutlineWidth() {
        return mStringOutlineWidth;
    }

    /**
     * アノテーションストリングが出現、消失するときにアニメーションの設定が有効になっているか取得する。<br>
     * @return true:出現アニメーションが有効 false:出現アニメーション無効
     */
    public boolean isAnimationEnabled() {
        return mAnimationEnabled;
    }

    /**
     * 横表示のアノテーションストリング出現が有効になっているか取得する。
     * @return true:横表示有効 false:横表示無効（縦表示）
     */
    public boolean isHorizonDrawEnabled() {
        return mIsHorizonDrawEnabled;
    }

    /**
     * アノテーションALが有効か否か。
     * @return true ... 有効。
     */
    public boolean isValid() {
        // The base condition always answers true; only the null-condition subclass answers false.
        return true;
    }

    /**
     * 指定ズームでの有効性の判定結果を返す。
     * @param zoom ズーム
     * @return true ... 有効。
     */
    public boolean isValidZoom(float zoom) {
        // A null range means no zoom restriction, so every zoom is accepted.
        if (mZoomRange == null) {
            return true;
        }
        // With the default range built from 8 and 21, zoom 10 is accepted and zoom 5 rejected;
        // whether the ends count depends on FloatRange2.contains.
        if (mZoomRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    /**
     * アノテーションALの表示の有効無効。
     * @return true 表示する、false 表示しない。
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * アノテーションストリングが出現、消失するときにアニメーションを行うかどうかの設定。<br>
     * @param isEnable true:設定有効、false:設定無効
     */
    public void setAnimationEnabled(boolean isEnable) {
        if (mAnimationEnabled == isEnable) {
            return;
        }
        mAnimationEnabled = isEnable;
        update(false);
    }

    /**
     * アノテーションストリングの表示向き設定。<br>
     * 設定値がtrueの場合は横向きで強制表示
     * @param isEnable true:横表示有効
     */
    public void setIsHorizonDrawEnabled(boolean isEnable) {
        if (mIsHorizonDrawEnabled == isEnable) {
            return;
        }
        mIsHorizonDrawEnabled = isEnable;
        update(false);
    }

    /**
     * アノテーションALの変化リスナを設定する。
     * @param listener リスナ。
     */
    public void setOnAnnotationAlongLineChangeListener(NTAnnotationAlongLineCondition.NTOnAnnotationAlongLineStatusChangeListener listener) {
        // Only one listener is kept; a later call replaces the earlier one, and null stops
        // notifications.
        mStatusChangeListener = listener;
    }

    /**
     * アノテーションALの表示の有効無効。
     * @param isVisible true 表示する、false 表示しない。
     */
    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * アノテーションALを表示可能なズーム範囲を設定する。
     * @param range ズーム範囲。
     */
    public void setZoomRange(FloatRange2 range) {
        // The first call, from init, always stores because the field is still null; later calls
        // skip ranges equal to the current one.
        if (mZoomRange != null && mZoomRange.equals(range)) {
            return;
        }
        // Stores a new FloatRange2 built from range rather than the caller's object.
        mZoomRange = new FloatRange2(range);
        update(false);
    }

    /**
     * Annotation along Lineが無効になったことを示す。
     */
    public static class NTAnnotationAlongLineNullCondition extends NTAnnotationAlongLineCondition {

        /**
         * One shared instance; its constructor still runs init, so its fields hold the defaults
         * even though the overrides below report it hidden and invalid.
         */
        static final NTAnnotationAlongLineCondition NULL_CONDITION = new NTAnnotationAlongLineCondition.NTAnnotationAlongLineNullCondition();

        private NTAnnotationAlongLineNullCondition() {
            super();
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        /**
         * Left empty so no listener is ever attached to the shared instance, and its setters never
         * notify anyone.
         */
        @Override
        public void setOnAnnotationAlongLineChangeListener(NTAnnotationAlongLineCondition.NTOnAnnotationAlongLineStatusChangeListener listener) {
        }
    }

    /**
     * Every update call in this class passes false, so isDestroyed is never true when the
     * notification comes from here.
     */
    public interface NTOnAnnotationAlongLineStatusChangeListener {
        /**
         * 状態変更の通知。
         * @param condition 表示条件。
         */
        void onChangeStatus(NTAnnotationAlongLineCondition condition, boolean isDestroyed);
    }
}
