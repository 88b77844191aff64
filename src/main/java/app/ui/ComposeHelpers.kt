/*
 * Holds stateless adapters in one class that implements five callback interfaces, so a single
 * instance can serve as a text length counter, an interpolator, an Rx mapping function, a Firebase
 * component factory or a Task continuation. The companion adds static helpers for Compose
 * remembered values, runtime errors, vector paths and string joining. Path helpers that take a
 * PathBuilder append to it in place. relativeLinePath and linesPath start a new path with moveTo,
 * and reflectiveCurveNodes closes the path, so it goes last in a chain.
 */
package app.ui

import android.text.Editable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.fragment.app.Fragment
import app.util.json.JsonHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Maybe
import io.reactivex.functions.Function
import io.reactivex.internal.operators.maybe.MaybeEmpty
import kotlinx.coroutines.CoroutineScope
import message.ChatMessage

class ComposeHelpers : TextInputLayout.LengthCounter, Interpolator, Function<Any?, Any?>, com.google.firebase.components.ComponentFactory<Any?>, Continuation<Any?, Int> {

    override fun apply(o: Any): Any? {
        // Any input that is not a ChatMessage throws ClassCastException rather than being filtered.
        val message = o as ChatMessage
        // The ordinal follows the declaration order of the layout enum, so reordering its
        // constants changes which messages pass.
        val ordinal = message.layout.ordinal
        // 표시할 수 있는 메시지 유형(0~3)만 통과시킴
        return if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
            // Every ordinal from 4 upward takes this branch and yields MaybeEmpty.INSTANCE instead
            // of the message.
            JsonHelper.logDebug("Filtering non-displayable message")
            MaybeEmpty.INSTANCE
        } else {
            // Both branches return a Maybe, holding either one message or none.
            Maybe.just(message)
        }
    }

    override fun countLength(text: Editable?): Int {
        // A null Editable counts as zero characters.
        return text?.length ?: 0
    }

    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        // The installations registrar's factory is private: the container hands out what it built.
        return container.get(com.google.firebase.installations.FirebaseInstallationsApi::class.java)
    }

    override fun getInterpolation(v: Float): Float {
        return Transition.getInterpolator(5, null).getInterpolation(v)
    }

    override fun then(task: Task<Any?>): Int {
        // Ignores the task, reading neither its result nor its exception, and always yields -1.
        return -1
    }

    companion object {
        @JvmStatic
        fun rememberCanceller(scope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
            // On first composition the slot holds Composer.Empty, so a canceller wrapping scope is
            // created and stored. Later recompositions return the stored one and ignore the scope
            // passed then.
            val remembered = composer.rememberedValue()
            if (remembered != Composer.Empty) return remembered as CompositionScopedCoroutineScopeCanceller
            val scopeWithJob = CompositionScopedCoroutineScopeCanceller(scope)
            composer.updateRememberedValue(scopeWithJob)
            return scopeWithJob
        }

        @JvmStatic
        fun createRuntimeError(description: String): Nothing {
            // The return type is Nothing, so this call always throws and callers never resume.
            composeRuntimeError(description.toString())
        }

        //반사 곡선을 그리고 경로를 닫은 뒤 노드 목록 반환
        @JvmStatic
        fun reflectiveCurveNodes(
            pathBuilder: PathBuilder,
            x: Float,
            y: Float,
            dx: Float,
            dy: Float,
        ): List<PathNode> {
            // The reflective curve mirrors the previous curve's second control point. close() then
            // joins back to the start of the subpath before the nodes are read.
            pathBuilder.reflectiveCurveToRelative(x, y, dx, dy)
            pathBuilder.close()//경로 닫기
            return pathBuilder.nodes//노드 목록 반환
        }

        //시작점에서 상대 좌표로 선 그리기
        @JvmStatic
        fun relativeLinePath(
            startX: Float,
            startY: Float,
            dx: Float,
            dy: Float,
        ): PathBuilder {
            val pathBuilder = PathBuilder()
            pathBuilder.moveTo(startX, startY)
            pathBuilder.lineToRelative(dx, dy)
            return pathBuilder
        }

        //상대 수평선, 상대 수직선, 절대 수평선 순으로 그리기
        @JvmStatic
        fun horizontalVerticalPath(
            pathBuilder: PathBuilder,
            x: Float,
            controlX: Float,
            y: Float
        ) {
            // Example from (10, 20) with x=5, controlX=3 and y=40: the path goes to (15, 20), then
            // (15, 23), then to absolute x 40, ending at (40, 23).
            pathBuilder.horizontalLineToRelative(x)
            pathBuilder.verticalLineToRelative(controlX)
            pathBuilder.horizontalLineTo(y)
        }

        //시작점에서 선을 그은 뒤 수평선 그리기
        @JvmStatic
        fun linesPath(
            startX: Float,
            startY: Float,
            x1: Float,
            y1: Float,
            x2: Float,
        ): PathBuilder {
            val pathBuilder = PathBuilder()
            pathBuilder.moveTo(startX, startY)
            pathBuilder.lineTo(x1, y1)
            // The horizontal line keeps y1: from (0, 0) through (4, 6) with x2=9, the path ends at
            // (9, 6).
            pathBuilder.horizontalLineTo(x2)
            return pathBuilder
        }

        //수평선, 선, 수평선 순으로 그리기
        @JvmStatic
        fun horizontalPath(
            pathBuilder: PathBuilder,
            x2: Float,
            x1: Float,
            y1: Float,
            horizontalX: Float,
        ) {
            // Example from (0, 0) with x2=5, x1=8, y1=2 and horizontalX=1: the path visits (5, 0),
            // (8, 2), then (1, 2).
            pathBuilder.horizontalLineTo(x2)//수평으로 선을 그림
            pathBuilder.lineTo(x1, y1)//선을 그림
            pathBuilder.horizontalLineTo(horizontalX)//수평으로 선을 그림
        }

        @JvmStatic
        fun concatFragment(fragment: String, modifierChecker: Fragment, modifierCheckCondition: String): String {
            // The Fragment is appended through its toString(), so the result embeds that text
            // between the two strings.
            return StringBuilder(fragment).append(modifierChecker).append(modifierCheckCondition).toString()
        }

        //문자를 덧붙인 뒤 문자열로 반환
        @JvmStatic
        fun grouping(value: Char, expression: String, builder: StringBuilder): String {
            // The caller's builder is changed in place and its whole contents are returned: "ab"
            // with 'c' gives "abc", and the builder keeps "abc".
            builder.append(value)
            return builder.toString()
        }
    }
}
