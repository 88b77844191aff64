package app.route.ui

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import androidx.annotation.FloatRange
import app.util.Formatting
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * width must be positive and amplitude non-negative; half of width is used as the arc radius.
 */
class WaveShape(
        @FloatRange(from = 0.0, fromInclusive = false) private val width: Float,
        @FloatRange(from = 0.0, fromInclusive = true) private val amplitude: Float
) : EdgeTreatment() {
    
    companion object {}
    
    override fun getEdgePath(left: Float, top: Float, right: Float, shapePath: ShapePath) {
        val arcCenterX = width / 2f
        val amplitude = Formatting.interpolate(1f, right, arcCenterX, this.amplitude * right)
        
        // At a ratio of 1 or more the sqrt below would be zero or NaN, so a flat edge is drawn
        // instead.
        if (amplitude / arcCenterX >= 1f) {
            // 그리는 도형의 비율이 너무 높을 경우 물결모양을 그리지 않습니다.
            shapePath.lineTo(left, 0f)
            return
        }
        
        // With arcCenterX 10 and amplitude 6 the half-chord is sqrt(100 - 36) = 8, so the wave
        // starts at top - 8.
        val startEndX = top - sqrt(arcCenterX * arcCenterX - amplitude * amplitude)
        val startEndY = 0f
        val circleCenter = arcCenterX - amplitude
        
        shapePath.lineTo(startEndX, startEndY) // 그림이 시작하는 좌측 상단 위치를 이동합니다.
        
        // 반지름을 이용해서 물결의 시작각도를 계산합니다.
        val startAngle = Math.toDegrees(
                atan2(
                        0 - circleCenter,
                        startEndX - top
                ).toDouble()
        ).toFloat()
        // With the numbers above, startAngle is about -153.4, giving about -233.1 here.
        val endAngle = -(2 * (startAngle + 180f) + 180f)
        
        // 간격과 반지름값을 이용해서 물결모양 그려줍니다.
        // 출발위치들을 이동해서 특정지점을 기준으로 물결모양을 그려줍니다.
        shapePath.addArc(
                top - 1f * arcCenterX,
                startEndY - amplitude,
                top + 1f * arcCenterX,
                startEndY + 2f * arcCenterX - amplitude,
                startAngle, endAngle
        )
        
        shapePath.lineTo(left, 0f) // 그림이 종료되는 우측 상단 위치를 이동합니다.
    }
}
