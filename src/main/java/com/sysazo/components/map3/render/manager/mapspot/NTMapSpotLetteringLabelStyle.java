/*
 * Describes how one map spot label is drawn: nothing, a drawable resource or a View, plus an
 * anchor, an offset, a scale, an optional colored origin point and extra addition styles.
 * Instances come only from the empty, icon and view factories. Their overloads chain down to the
 * three-argument forms and fill in a CENTER anchor and a zero offset. overwrite merges two styles
 * into a new one. The getters for source, anchor and offset fall back to defaults when null was
 * stored.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import traffic.regulation.Anchor;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import geometry.Vector2;

/**
 * マップスポットのラベルの表示に対する設定です。
 */
public class NTMapSpotLetteringLabelStyle {

    /** 表示タイプ */
    public enum LabelSource {
        /** ラベルを表示しない */
        NONE,
        /** リソースをラベルとして表示 */
        ICON_RESOURCE,
        /** Viewをラベルとして表示 */
        VIEW
    }

    /** デフォルトのラベル拡大率 */
    private static final float DEFAULT_SCALE = 1f;
    /** 未定義のリソース番号 */
    private static final int UNDEFINED_RESOURCE_ID = -1;
    /** デフォルトの接地点設定 */
    private static final Anchor DEFAULT_GRAVITY = Anchor.CENTER;
    /** デフォルトのオフセット（ずれ）の設定 */
    private static final Vector2 DEFAULT_OFFSET = new Vector2(0f, 0f);
    /** デフォルトのoriginポイントの色 */
    private static final int DEFAULT_POINT_COLOR = Color.BLACK;

    /** ラベルの表示タイプ */
    private LabelSource mLabelSource = LabelSource.NONE;
    /** アイコンに設定するリソース */
    private int mIconResource = UNDEFINED_RESOURCE_ID;
    /** アイコンに設定するView */
    private View mIconView;
    /** アイコンをラベルに対してどこに重ねるかの設定 */
    private Anchor mGravity = DEFAULT_GRAVITY;
    /** 地理座標（ピクセル座標）に対するオフセット。（左右方向、上下方向） */
    private Vector2 mOffset = DEFAULT_OFFSET;
    /** ラベルの拡大率 */
    private float mScale = DEFAULT_SCALE;
    /** カスタムアイコンの座標点の表示状態 */
    private boolean mOriginPointEnable = false;
    /** カスタムアイコンの座標点の色 */
    private int mOriginPointColor = DEFAULT_POINT_COLOR;
    /** ラベルに追加するスタイルのリスト */
    private List<NTMapSpotLetteringAdditionStyle> mAdditionStyleList;

    /**
     * コンストラクタ
     */
    private NTMapSpotLetteringLabelStyle() {
    }

    /**
     * ラベルのスタイルを設定します。
     *
     * @param copySource コピー元
     */
    private NTMapSpotLetteringLabelStyle(NTMapSpotLetteringLabelStyle copySource) {
        // The copy shares the View and offset objects with its source.
        mLabelSource = copySource.mLabelSource;
        mIconResource = copySource.mIconResource;
        mIconView = copySource.mIconView;
        mGravity = copySource.mGravity;
        mOffset = copySource.mOffset;
        mScale = copySource.mScale;
        mOriginPointEnable = copySource.mOriginPointEnable;
        mOriginPointColor = copySource.mOriginPointColor;

        // The copy gets its own addition list, so adding to the copy's list leaves the source's
        // list unchanged.
        if (copySource.mAdditionStyleList != null) {
            mAdditionStyleList = new ArrayList<>(copySource.mAdditionStyleList);
        }
    }

    /**
     * ラベルの表示を行わないラベルスタイルを作成します。
     * @return ラベル表示のないラベルスタイル
     */
    public static NTMapSpotLetteringLabelStyle empty() {
        // NONE is already the field default. The resource stays -1 and the view stays null.
        NTMapSpotLetteringLabelStyle letteringLabelStyle = new NTMapSpotLetteringLabelStyle();
        letteringLabelStyle.mLabelSource = LabelSource.NONE;
        return letteringLabelStyle;
    }

    /**
     * リソースをラベルとして表示します。
     *
     * @param iconResource ラベルに設定するリソース
     */
    public static NTMapSpotLetteringLabelStyle icon(@DrawableRes int iconResource) {
        // Fills in the CENTER anchor and goes on to the overload that adds the zero offset.
        return icon(iconResource, DEFAULT_GRAVITY);
    }

    /**
     * Viewをラベルとして表示します。
     *
     * @param iconView ラベルに設定するview
     */
    public static NTMapSpotLetteringLabelStyle view(@NonNull View iconView) {
        return view(iconView, DEFAULT_GRAVITY);
    }

    /**
     * リソースをラベルとして表示します。
     *
     * @param iconResource ラベルに設定するリソース
     * @param gravity ラベルの接地点設定
     */
    public static NTMapSpotLetteringLabelStyle icon(@DrawableRes int iconResource, Anchor gravity) {
        return icon(iconResource, gravity, DEFAULT_OFFSET);
    }

    /**
     * Viewをラベルとして表示します。
     *
     * @param iconView ラベルに設定するview
     * @param gravity ラベルの接地点設定
     */
    public static NTMapSpotLetteringLabelStyle view(@NonNull View iconView, Anchor gravity) {
        return view(iconView, gravity, DEFAULT_OFFSET);
    }

    /**
     * リソースをラベルとして表示します。
     *
     * @param iconResource ラベルに設定するリソース
     * @param gravity ラベルの接地点設定
     * @param offset ラベルのオフセット（ずらし）設定
     */
    public static NTMapSpotLetteringLabelStyle icon(@DrawableRes int iconResource, Anchor gravity, Vector2 offset) {
        NTMapSpotLetteringLabelStyle style = new NTMapSpotLetteringLabelStyle();
        style.mLabelSource = LabelSource.ICON_RESOURCE;
        // Resource styles keep a null view, and view styles keep the resource -1, so
        // getLabelSource tells which of the two to read.
        style.mIconResource = iconResource;
        style.mGravity = gravity;
        style.mOffset = offset;
        return style;
    }

    /**
     * Viewをラベルとして表示します。
     *
     * @param iconView ラベルに設定するview
     * @param gravity ラベルの接地点設定
     * @param offset ラベルのオフセット（ずらし）設定
     */
    public static NTMapSpotLetteringLabelStyle view(@NonNull View iconView, Anchor gravity, Vector2 offset) {
        NTMapSpotLetteringLabelStyle style = new NTMapSpotLetteringLabelStyle();
        style.mLabelSource = LabelSource.VIEW;
        // The View object itself is stored, not a copy.
        style.mIconView = iconView;
        style.mGravity = gravity;
        style.mOffset = offset;
        return style;
    }

    /**
     * ラベルにスタイルを追加します。
     *
     * @param addStyle セットするラベルに追加するスタイル
     */
    public void addAdditionStyle(@NonNull NTMapSpotLetteringAdditionStyle addStyle) {
        // The list is created only on the first add, so getAdditionStyleList returns null until
        // then.
        if (mAdditionStyleList == null) {
            mAdditionStyleList = new ArrayList<>();
        }
        mAdditionStyleList.add(addStyle);
    }

    /**
     * 追加するスタイルを取得します。
     *
     * @return ラベルに追加するスタイルのデータ
     */
    @Nullable
    public List<NTMapSpotLetteringAdditionStyle> getAdditionStyleList() {
        // This returns the live list, so changes made through it change this style.
        return mAdditionStyleList;
    }

    /**
     * ラベルの接地点設定を取得します。
     * @return ラベルスタイルの接地点設定
     */
    public Anchor getGravity() {
        // A null anchor, for example from icon(res, null), is reported as CENTER.
        return mGravity == null ? DEFAULT_GRAVITY : mGravity;
    }

    /**
     * アイコンのリソースを取得します。
     *
     * @return ラベルスタイルに設定されたリソース
     */
    public int getIconResource() {
        return mIconResource;
    }

    /**
     * アイコンに設定されたViewを返します。
     *
     * @return ラベルスタイルに設定されたView。設定されていない場合はnullを返す。
     */
    @Nullable
    public View getIconView() {
        return mIconView;
    }

    /**
     * ラベルの拡大率を取得します。
     *
     * @return ラベルの拡大率
     */
    public float getLabelScale() {
        return mScale;
    }

    /**
     * ラベルの取得元を取得します。
     * @return ラベルの取得元タイプ
     */
    public LabelSource getLabelSource() {
        // A null source is reported as NONE.
        return mLabelSource == null ? LabelSource.NONE : mLabelSource;
    }

    /**
     * ラベルスタイルのオフセット（ずらし）設定を取得します。
     *
     * @return ラベルスタイルに設定されたオフセット（ずらし）設定
     */
    public Vector2 getOffset() {
        // A null offset is reported as the shared zero offset.
        return mOffset == null ? DEFAULT_OFFSET : mOffset;
    }

    /**
     * 座標点の表示を行うかどうかを取得します。
     *
     * @return 座標点表示の設定状態
     */
    public boolean getOriginPointEnable() {
        return mOriginPointEnable;
    }

    /**
     * ラベルスタイルのoriginポイントの色を取得します。
     *
     * @return 設定されoriginポイントの色
     */
    public int getOriginPointColor() {
        return mOriginPointColor;
    }

    /**
     * 現在のスタイルデータを指定したスタイルで上書きした新しい表示スタイルデータを作成します。<br>
     *  追加スタイルのリストは現在のリストに結合されます。
     *
     * @param style 上書きするスタイル情報
     * @return スタイルを上書きした新しい表示スタイルデータ
     */
    public NTMapSpotLetteringLabelStyle overwrite(NTMapSpotLetteringLabelStyle style) {
        // The result starts as a copy, so this style is never changed. A null argument returns
        // that plain copy.
        NTMapSpotLetteringLabelStyle overwriteStyle = new NTMapSpotLetteringLabelStyle(this);
        if (style == null) {
            return overwriteStyle;
        }

        // Every single-value field comes from the argument, even a default one. For example, this
        // scale 2 and an argument scale of 1 give 1.
        overwriteStyle.mLabelSource = style.mLabelSource;
        overwriteStyle.mIconResource = style.mIconResource;
        overwriteStyle.mIconView = style.mIconView;
        overwriteStyle.mGravity = style.mGravity;
        overwriteStyle.mOffset = style.mOffset;
        overwriteStyle.mScale = style.mScale;
        overwriteStyle.mOriginPointEnable = style.mOriginPointEnable;
        overwriteStyle.mOriginPointColor = style.mOriginPointColor;

        // Addition lists are joined rather than replaced: [A] and [B] give [A, B], and null and
        // [B] give a new [B]. Because the copy already owns its list, addAll does not touch this
        // style's list.
        if (style.mAdditionStyleList != null) {
            if (overwriteStyle.mAdditionStyleList == null) {
                overwriteStyle.mAdditionStyleList = new ArrayList<>(style.mAdditionStyleList);
            } else {
                overwriteStyle.mAdditionStyleList.addAll(style.mAdditionStyleList);
            }
        }

        return overwriteStyle;
    }

    /**
     * ラベルの拡大率を設定します。
     *
     * @param scale ラベルの拡大率
     */
    public void setLabelScale(float scale) {
        // The scale is stored as given, with no range check.
        mScale = scale;
    }

    /**
     * ラベルの座標点に色を指定して、表示を行うための座標点の設定<br>
     *  アイコンではなく座標点を使用するマップスポットに対してのオーバライド設定用
     *
     * @param color oriiginポイントの色
     */
    public void setOriginPointColor(@ColorInt int color) {
        // Setting a color also turns the origin point on, and nothing here turns it off again.
        mOriginPointEnable = true;
        mOriginPointColor = color;
    }

}
