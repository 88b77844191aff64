/*
 * Supplies static helpers that append straight-line segments to a Compose PathBuilder, alongside a
 * component factory whose create call delegates to AbtRegistrar. The shape helpers mutate the
 * builder they are given and start from its current point, so call order decides where each shape
 * lands. Only buildPath makes its own builder.
 */
package app.icon

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

class PathBuilders : ComponentFactory<Any?> {
	override fun create(container: ComponentContainer): Any? {
		return AbtRegistrar.a(container)
	}

	companion object {
		@JvmStatic
		fun buildPath(x: Float, y: Float, x2: Float, dy: Float, dx: Float): PathBuilder {
			// Example: buildPath(0, 0, 10, 5, -10) goes from (0,0) to (10,0), down to (10,5), then
			// back to (0,5), and leaves the path open for the caller.
			val path = PathBuilder()
			path.apply {
				moveTo(x, y)
				horizontalLineTo(x2)
				verticalLineToRelative(dy)
				horizontalLineToRelative(dx)
			}
			return path
		}

		@JvmStatic
		fun defaultViewModelFactory(fragment: Fragment, s: String): ViewModelProvider.Factory {
			val f = fragment.requireActivity().defaultViewModelProviderFactory
			return f
		}

		@JvmStatic
		fun buildString(builder: StringBuilder, flag: Boolean, ch: Char): String {
			builder.append(flag).append(ch)
			return builder.toString()
		}

		@JvmStatic
		fun buildNodes(builder: PathBuilder, dx1: Float, y1: Float, dx2: Float, y2: Float): List<PathNode> {
			builder.apply {
				horizontalLineToRelative(dx1)
				verticalLineTo(y1)
				horizontalLineToRelative(dx2)
				verticalLineTo(y2)
				close()
			}
			return builder.nodes
		}

		@JvmStatic
		fun addTriangle(builder: PathBuilder, y: Float, x: Float, y2: Float) {
			builder.apply {
				verticalLineTo(y)
				lineTo(x, y2)
				close()
			}
		}

		@JvmStatic
		fun addTrapezoid(builder: PathBuilder, y: Float, dx: Float, dy: Float, x: Float) {
			builder.apply {
				verticalLineTo(y)
				horizontalLineToRelative(dx)
				verticalLineToRelative(dy)
				horizontalLineTo(x)
			}
		}

		@JvmStatic
		fun addStep(builder: PathBuilder, dy: Float, dx: Float, y: Float) {
			builder.apply {
				verticalLineToRelative(dy)
				horizontalLineToRelative(dx)
				verticalLineTo(y)
			}
		}

		@JvmStatic
		fun addRectangle(builder: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
			builder.apply {
				// With dx2 = -dx1 and dy2 = -dy1 the sides end back at the start. For example 4,
				// 3, -4, -3 traces a 4 by 3 box.
				horizontalLineToRelative(dx1)
				verticalLineToRelative(dy1)
				horizontalLineToRelative(dx2)
				verticalLineToRelative(dy2)
				close()
			}
		}
	}
}
