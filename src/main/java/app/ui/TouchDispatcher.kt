/*
 * Routes touch events by type. Type 0 times successive ACTION_UP events to gate taps on
 * ProtoBytesTransform. Any other value lets PoiResultItemMotionLayout switch its interaction on or
 * off by vertical drag direction while in StableDetail state. onTouch always returns false, so the
 * view still handles every event.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout

class TouchDispatcher(@JvmField val target: Any, @JvmField val type: Int): View.OnTouchListener {
    /**
     * Window in milliseconds, measured from the previous ACTION_UP.
     */
    private val t=300
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when(type){
            0-> with(target as ProtoBytesTransform){
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // 직전 터치로부터 0~300ms 범위를 벗어나면 먼저 클릭 허용을 해제
                        if ((System.currentTimeMillis() - lastTouchTime) !in 0..t) {
                            clickEnabled = false
                        }
                        handleTap()
                        clickEnabled=true
                        lastTouchTime=System.currentTimeMillis()
                    }
                }
            }
            else -> with(target as PoiResultItemMotionLayout){
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        downRawY?.let { downY ->
                            val dy = downY - event.rawY
                            (state as? PoiResultItemMotionLayout.TransitionState.StableDetail ).let {
                                if (it!=null){
                                    // dy is positive when the finger moves up: down at 500 and a
                                    // move to 450 gives 50, which disables interaction. Downward
                                    // moves enable it again unless interactionLocked is set.
                                    if (dy > 0){
                                        (target as PoiResultItemMotionLayout).setInteractionEnabled(false)
                                    }
                                   else if(!it.interactionLocked&& dy < 0){
                                        setInteractionEnabled(true)
                                    }
                                }
                            }
                        }
                    }
                }
                return false
            }
        }
        return false
    }
}
