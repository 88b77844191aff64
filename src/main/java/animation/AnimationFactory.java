/*
 * Builds angle and location animations from an Animator2 option. Each factory method copies the
 * option's duration and a fresh interpolator from createInterpolator, stores the caller's listener
 * in a type-specific field, and sets the generic listener field to null. createRotation normalizes
 * both angles and shifts the end angle so the sweep is never more than 180 degrees.
 * createFixedRotation passes the angles through unchanged, so the sweep follows the raw numbers.
 */
package animation;

import motion.Animator2;
import motion.DoubleAnimation;
import motion.LocationAnimation;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Animation Factory
 *
 */
public final class AnimationFactory {
    /**
     * 角度アニメーションオブジェクトを生成します.<br/>
     * @param from アニメーション開始角度
     * @param to アニメーション終了角度
     * @param option 角度アニメーションオプション
     * @param listener アニメーション変化通知先
     */
    public static DoubleAnimation createRotation(float from, float to,
                                                 Animator2 option, DoubleAnimation.DoubleListener listener) {
        // 角度を0～360度の範囲内に収める
        float fromF = from % 360;
        // Java % keeps the sign of the dividend, so -30 % 360 is -30; adding 360 gives 330, which
        // puts every angle in [0, 360).
        if (fromF < 0) {
            fromF += 360;
        }
        float toF = to % 360;
        if (toF < 0) {
            toF += 360;
        }
        // 開始角度と終了角度の差が180度未満となるように補正
        if (Math.abs(fromF - toF) >= 180f) {
            // For from 350 and to 10 the gap is 340, so to becomes 370 and the sweep is 20 degrees
            // forward across 0. For from 10 and to 350, to becomes -10. A gap of exactly 180 is
            // flipped but stays 180.
            if (fromF > toF)
                toF += 360;
            else
                toF -= 360;
        }

        // The end angle can now lie anywhere from -360 to just under 720, so listeners can receive
        // values outside [0, 360).
        DoubleAnimation anim = new DoubleAnimation(fromF, toF);
        anim.setDuration(option.duration);
        anim.interpolator = option.createInterpolator();
        anim.listener5 = listener;
        anim.listener = null;
        return anim;
    }

    /**
     * 位置アニメーションオブジェクトを生成します.<br/>
     * @param from アニメーション開始座標
     * @param to アニメーション終了座標
     * @param animationOption 位置アニメーションオプション
     * @param listener アニメーション変化通知先
     */
    public static LocationAnimation createTranslation(NTGeoLocation from, NTGeoLocation to, Animator2 animationOption,
                                                      LocationAnimation.LocationListener2 listener) {
        LocationAnimation locationAnimation = new LocationAnimation();
        // Each endpoint goes into a new NTGeoLocation built from the argument, rather than the
        // argument object being stored.
        locationAnimation.from = new NTGeoLocation(from);
        locationAnimation.to = new NTGeoLocation(to);
        locationAnimation.setDuration(animationOption.duration);
        locationAnimation.listener3 = listener;
        locationAnimation.interpolator = animationOption.createInterpolator();
        locationAnimation.listener = null;
        return locationAnimation;
    }

    /**
     * 回転方向を固定した角度アニメーションオブジェクトを生成します.<br/>
     * @param from アニメーション開始角度
     * @param to アニメーション終了角度
     * @param animator アニメーションオプション
     * @param listener アニメーション変化通知先
     * @return 角度アニメーションオブジェクト
     */
    public static DoubleAnimation createFixedRotation(float from, float to, Animator2 animator,
                                                      DoubleAnimation.DoubleListener listener) {
        // Without normalization, from 350 to 10 sweeps 340 degrees backward, not 20 forward.
        DoubleAnimation anim = new DoubleAnimation(from, to);
        anim.setDuration(animator.duration);
        anim.interpolator = animator.createInterpolator();
        anim.listener5 = listener;
        anim.listener = null;
        return anim;
    }
}
