package com.lanretix.naviwalkplus.menu

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanretix.naviwalkplus.AppLauncher
import java.time.Duration

/** The started app (with the given link, if any) with the membership page closed and the menu tab selected. */
fun openMenuTab(uri: String? = null): FragmentActivity {
    val activity = AppLauncher.launch(uri) as FragmentActivity
    activity.onBackPressedDispatcher.onBackPressed()
    AppLauncher.settle(Duration.ofSeconds(1))
    val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)
    AppLauncher.tap(tabs.findViewById(tabs.menu.getItem(3).itemId))
    AppLauncher.settle(Duration.ofSeconds(2))
    return activity
}

/** The view and the views under it, depth first. */
private fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

/** The semantics node and the nodes under it, depth first. */
private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }

/** The semantics nodes of the Compose views under [root], each laid out first. */
@OptIn(ExperimentalComposeUiApi::class)
fun composeNodes(root: View): List<SemanticsNode> {
    // Lays out what changed since the last frame, as Compose's own test rule does before it reads
    // the semantics (a screen whose size stays the same lays out its new rows only when it draws).
    return views(root).filterIsInstance<ViewRootForTest>()
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()
}

/**
 * Taps the node, or the nearest one around it that takes taps, as a finger does, then settles:
 * only one that is enabled and drawn with a size inside its Compose view, shown in the window on top.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun tapNode(node: SemanticsNode, time: Duration = Duration.ofSeconds(1)) {
    val target = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
    val view = AppLauncher.windows().asSequence().flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
        .first { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode).any { it.id == target.id && it.boundsInWindow == target.boundsInWindow } }.view
    AppLauncher.reach(view)
    val shown = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
    val bounds = target.boundsInWindow.run { android.graphics.Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) }
    check(SemanticsProperties.Disabled !in target.config && bounds.intersect(shown)) { "no finger can reach ${target.config}" }
    target.config[SemanticsActions.OnClick].action!!()
    AppLauncher.settle(time)
}

/** The texts the Compose screens show (a Compose dialog shows its own in its window's [root]). */
fun composeTexts(activity: FragmentActivity, root: View = activity.window.decorView): List<String> =
    composeNodes(root).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

/**
 * The texts that the Compose views under [root] show: each with the part of the window it is drawn
 * in, and why its words don't show whole, if so: shortened with an ellipsis, or the first of its lines
 * that ends inside a word or number (broken over two lines).
 */
fun composeTextBounds(root: View): List<Triple<String, android.graphics.Rect, String?>> = composeNodes(root).mapNotNull { node ->
    val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: return@mapNotNull null
    val layout = mutableListOf<TextLayoutResult>().also { node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(it) }.firstOrNull()
    val words = layout?.layoutInput?.text?.text.orEmpty()
    fun inWord(at: Int) = words.getOrNull(at)?.let { AppLauncher.inWord(it) } == true
    val broken = (0 until (layout?.lineCount ?: 1) - 1).map { layout!!.getLineEnd(it) }.firstOrNull { inWord(it - 1) && inWord(it) }
    val bounds = node.boundsInWindow.run { android.graphics.Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) }
    val ellipsized = (0 until (layout?.lineCount ?: 0)).any { layout!!.isLineEllipsized(it) }
    Triple(text, bounds, if (ellipsized) AppLauncher.SHORTENED
        else broken?.let { AppLauncher.broken(words.substring(layout!!.getLineStart(layout.getLineForOffset(it - 1)), it)) })
        .takeIf { bounds.height() * 2 >= node.size.height } // a row the list scrolls mostly out is left out
}

/** Clicks the first Compose row that shows these words and takes clicks, then settles. */
fun tapComposeRow(activity: FragmentActivity, words: String, root: View = activity.window.decorView) {
    val rows = composeNodes(root).filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.contains(words) == true }
    tapNode(rows.first { row -> generateSequence(row) { it.parent }.any { SemanticsActions.OnClick in it.config } }, Duration.ofSeconds(2))
}

/** Clicks the last Compose button before the words (a top bar's back arrow before its title), then settles. */
fun tapComposeButtonBefore(activity: FragmentActivity, words: String, root: View = activity.window.decorView) {
    val nodes = composeNodes(root)
    val title = nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == words }
    tapNode(nodes.subList(0, title).last { SemanticsActions.OnClick in it.config }, Duration.ofSeconds(2))
}

/** Scrolls the shown screen's Compose list on, as a user's swipe does, until a row shows these words. */
fun scrollComposeTo(activity: FragmentActivity, words: String) {
    val screen = AppLauncher.shownScreen(activity).requireView()
    repeat(20) {
        if (composeTexts(activity, screen).any { words in it }) return
        composeNodes(screen).first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 300f)
        AppLauncher.settle(Duration.ofMillis(500))
    }
}
