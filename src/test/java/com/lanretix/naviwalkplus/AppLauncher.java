package com.lanretix.naviwalkplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric as a launcher would: the Application (made by Robolectric from
 * the manifest), then MainActivity with the launcher intent, or with a VIEW intent for a deep-link
 * URI; runs the main looper; agrees to the terms and allows the permissions that the start-up flow
 * asks for, as a first-time user would; draws the window to a PNG and prints its view tree.
 */
public final class AppLauncher {
    public static final String MAIN_ACTIVITY = "com.lanretix.naviwalkplus.MainActivity";

    private AppLauncher() {
    }

    /** True once the app's classes are built (they are left out while they don't compile). */
    public static boolean appBuilt() {
        return AppLauncher.class.getClassLoader().getResource(MAIN_ACTIVITY.replace('.', '/') + ".class") != null;
    }

    public static Activity launch(String uri) throws ClassNotFoundException {
        resetComposeDispatcher();
        Intent intent = uri == null || uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MAIN_ACTIVITY));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Class<? extends Activity> type = Class.forName(MAIN_ACTIVITY).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(Duration.ofSeconds(Long.getLong("wait", 5)));
        if (agreeToTerms(activity.getWindow().getDecorView())) {
            settle(Duration.ofSeconds(Long.getLong("wait", 5)));
        }
        for (ShadowActivity.PermissionsRequest answered = null; ; ) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || request == answered) {
                return activity;
            }
            allow(activity, request);
            answered = request;
            settle(Duration.ofSeconds(2));
        }
    }

    /**
     * Compose's main dispatcher is made once per JVM, on the Choreographer of the first test that
     * showed a Compose screen; Robolectric gives every test a new Choreographer and drops the work
     * queued at a test's end, so the flags that say a dispatch is queued stay set and a later
     * test's Compose screens would never compose again. Points it at this test's Choreographer and
     * dispatches what it holds, but the frame callbacks that earlier tests' screens left waiting (an
     * endless animation of a screen still open at a test's end would run on this test's frames and
     * never let its looper idle).
     */
    private static void resetComposeDispatcher() {
        AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance());
        ReflectionHelpers.setField(dispatcher.getFrameClock(), "choreographer", Choreographer.getInstance());
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false);
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
        ((java.util.List<?>) ReflectionHelpers.getField(dispatcher, "toRunOnFrame")).clear();
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> { });
    }

    /**
     * Answers a permission prompt as a user who allows it: Robolectric's application grants the
     * permissions, and the activity gets the result as the system would hand it back.
     */
    public static void allow(Activity activity, ShadowActivity.PermissionsRequest request) {
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /**
     * Where the start-up screen shows the terms page, taps its agree link as a first-time user
     * would: Robolectric's WebView draws no page, so the link goes to the web view's client as the
     * WebView would hand it on.
     */
    private static boolean agreeToTerms(View window) {
        WebView webView = find(window, WebView.class);
        String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
        if (url == null || !url.contains("/html/terms.html?version=")) {
            return false;
        }
        Uri agree = Uri.parse("webviewcontrol://termsofservice?version=" + Uri.parse(url).getQueryParameter("version"));
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return agree; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        });
    }

    /** The first view of the given type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view in the tree whose text contains the given words, depth first. */
    public static View findText(View view, String words) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(words)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What keeps the user from reading the window that holds the given view (a screen, a dialog's
     * sheet) and the dialogs and popups shown over it, each window drawn as the user sees it; one
     * line a fault, none where all reads well: texts and buttons drawn over one another, or two
     * texts with no gap between ("first / second"); a text hidden under a view or layer drawn over
     * it, or too close to the colour drawn behind it (contrast under {@value #CONTRAST}:1; a
     * disabled control's faded words are left out); a text cut off, laid out 0 px wide or shortened
     * with an ellipsis, or a word broken over two lines. Compose texts count too, for their
     * colours, ellipses and broken words.
     */
    public static java.util.List<String> overlaps(View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        java.util.List<View> windows = windows();
        for (View root : windows.subList(Math.max(0, windows.indexOf(view.getRootView())), windows.size())) {
            found.addAll(unreadable(root));
        }
        return found;
    }

    /** The shown windows' views (the activity's, a dialog's, a popup's), the one on top last. */
    public static java.util.List<View> windows() {
        java.util.List<View> shown = new java.util.ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) {
                shown.add(root);
            }
        }
        return shown;
    }

    private static final double CONTRAST = 3;

    private static java.util.List<String> unreadable(View root) {
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        java.util.List<View> shown = new java.util.ArrayList<>();
        collectReadable(root, shown);
        java.util.List<String> found = new java.util.ArrayList<>();
        int gap = Math.round(root.getResources().getDisplayMetrics().density);
        for (int i = 0; i < shown.size(); i++) {
            Rect ink = inkRect(shown.get(i)), seen = seenRect(shown.get(i));
            for (int j = i + 1; j < shown.size(); j++) {
                Rect other = seenRect(shown.get(j));
                if (!other.isEmpty() && shown.get(i) instanceof TextView && shown.get(j) instanceof TextView) {
                    other.inset(-gap, 0);
                }
                if (!seen.isEmpty() && !other.isEmpty() && Rect.intersects(seen, other)) {
                    found.add(describe(shown.get(i)) + " / " + describe(shown.get(j)));
                }
            }
            if (shown.get(i) instanceof TextView && ((TextView) shown.get(i)).getLayout() != null && !seen.isEmpty()) {
                String fault = cut((TextView) shown.get(i), ink, seen);
                fault = fault != null || !shown.get(i).isEnabled() || seen.height() * 2 < ink.height() ? fault : contrast(drawn, seen);
                if (fault != null) {
                    found.add(describe(shown.get(i)) + fault);
                }
            } else if (shown.get(i).getWidth() == 0) {
                found.add(describe(shown.get(i)) + " cut: laid out 0 px wide");
            }
        }
        for (kotlin.Triple<String, Rect, String> text : com.lanretix.naviwalkplus.menu.MenuTabKt.composeTextBounds(root)) {
            String fault = text.getThird() != null ? text.getThird() : contrast(drawn, text.getSecond());
            if (fault != null) {
                found.add("\"" + text.getFirst() + "\"" + fault);
            }
        }
        return found;
    }

    /** Where a text's words are drawn in the window (its lines, not the rest of its view), or a button's whole view. */
    private static Rect inkRect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.text.Layout layout = view instanceof TextView ? ((TextView) view).getLayout() : null;
        if (layout == null || layout.getLineCount() == 0) {
            return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        }
        TextView text = (TextView) view;
        float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
        for (int line = 0; line < layout.getLineCount(); line++) {
            left = Math.min(left, layout.getLineLeft(line));
            right = Math.max(right, layout.getLineRight(line));
        }
        int x = at[0] + text.getTotalPaddingLeft() - text.getScrollX(), y = at[1] + text.getTotalPaddingTop() - text.getScrollY();
        return new Rect(x + (int) left, y + layout.getLineTop(0), x + (int) Math.ceil(right), y + layout.getLineBottom(layout.getLineCount() - 1));
    }

    /**
     * Null where the text's words show whole; else why not: words left out for an ellipsis, a word
     * or number broken over two lines (not at a hyphen), or words that its view or its parents (the
     * window's side too) cut off, where none of them scrolls that way (a list clips the rows it scrolls out).
     */
    private static String cut(TextView text, Rect ink, Rect seen) {
        android.text.Layout layout = text.getLayout();
        CharSequence words = layout.getText();
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (layout.getEllipsisCount(line) > 0) {
                return SHORTENED;
            }
        }
        for (int line = 0; line + 1 < layout.getLineCount(); line++) {
            int end = layout.getLineEnd(line);
            if (end > 0 && end < words.length() && inWord(words.charAt(end - 1)) && inWord(words.charAt(end))
                    && layout.getEndHyphenEdit(line) == 0) {
                return broken(words.subSequence(layout.getLineStart(line), end));
            }
        }
        int slack = Math.round(2 * text.getResources().getDisplayMetrics().density);
        boolean across = seen.left > ink.left + slack || seen.right < ink.right - slack;
        boolean down = seen.top > ink.top + slack || seen.bottom < ink.bottom - slack;
        for (View view = text; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            across &= !view.canScrollHorizontally(1) && !view.canScrollHorizontally(-1);
            down &= !view.canScrollVertically(1) && !view.canScrollVertically(-1);
        }
        return across || down ? " cut: part of its words is cut off" : null;
    }

    /** Why a text's words don't show whole (a TextView's or a Compose text's): words left out for an ellipsis. */
    public static final String SHORTENED = " cut: shortened with an ellipsis";

    /** Why a text's words don't show whole: a line, here up to where it ends inside a word, broken over two lines. */
    public static String broken(CharSequence line) {
        return " cut: \"" + line + "/\" broken over two lines";
    }

    /** A letter or digit of a word that mustn't be broken over two lines (Latin script; Japanese breaks anywhere). */
    public static boolean inWord(char c) {
        return c < 0x250 && Character.isLetterOrDigit(c);
    }

    /**
     * Null where the words in the rectangle stand out from the colour most drawn there (the
     * background) by the contrast ratio wanted; else why not: nothing but one colour is drawn
     * there (something drawn over the words hides them), or the colours are too close.
     */
    private static String contrast(Bitmap drawn, Rect ink) {
        if (!ink.intersect(0, 0, drawn.getWidth(), drawn.getHeight())) {
            return null;
        }
        int[] pixels = new int[ink.width() * ink.height()];
        drawn.getPixels(pixels, 0, ink.width(), ink.left, ink.top, ink.width(), ink.height());
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        int background = pixels[0];
        for (int pixel : pixels) {
            if (counts.merge(pixel, 1, Integer::sum) > counts.get(background)) {
                background = pixel;
            }
        }
        int words = background;
        for (int pixel : pixels) {
            words = ratio(pixel, background) > ratio(words, background) ? pixel : words;
        }
        return ratio(words, background) >= CONTRAST ? null : counts.size() == 1
                ? String.format(" hidden: only %06X drawn over it", background & 0xFFFFFF)
                : String.format(" colours: %06X on %06X (%.1f:1)", words & 0xFFFFFF, background & 0xFFFFFF, ratio(words, background));
    }

    /** The WCAG contrast ratio of two colours. */
    private static double ratio(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int colour) {
        double sum = 0;
        double[] weights = {0.0722, 0.7152, 0.2126};
        for (int i = 0; i < 3; i++) {
            double c = ((colour >> (8 * i)) & 255) / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    private static void collectReadable(View view, java.util.List<View> shown) {
        if (!view.isShown() || view.getWidth() == 0 && !(view instanceof TextView) || view.getHeight() == 0 || view.getAlpha() == 0 || drawnAsNothing(view)) {
            return;
        }
        if (view instanceof TextView ? ((TextView) view).getText().length() > 0
                : view.isClickable() && !(view instanceof ViewGroup) && (view.getClass() != View.class || view.getBackground() != null)) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectReadable(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** A view that an ended animation holds at no size or no alpha (the map's compass while the map points north), which the user doesn't see. */
    private static boolean drawnAsNothing(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        if (animation == null || !animation.hasEnded() || !animation.getFillAfter()) {
            return false;
        }
        android.view.animation.Transformation held = new android.view.animation.Transformation();
        animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), held);
        float[] matrix = new float[9];
        held.getMatrix().getValues(matrix);
        return held.getAlpha() == 0 || matrix[android.graphics.Matrix.MSCALE_X] == 0 || matrix[android.graphics.Matrix.MSCALE_Y] == 0;
    }

    /** The part of a text's words or a button that its parents let show (a list clips the rows it scrolls out). */
    private static Rect seenRect(View view) {
        Rect seen = inkRect(view);
        return seen.intersect(screenRect(view)) ? seen : new Rect();
    }

    /** The part of the view that its parents let show (a list clips the rows it scrolls out). */
    private static android.graphics.Rect screenRect(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) ? shown : new android.graphics.Rect();
    }

    private static String describe(View view) {
        return view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : view.toString();
    }

    /**
     * Taps the view as a user would, then lets the app answer for a second: only a view that a
     * finger can reach (see {@link #reach}).
     */
    public static void tap(View view) {
        reach(view);
        if (!view.performClick()) {
            throw new AssertionError("nothing answers a tap on " + view);
        }
        settle(Duration.ofSeconds(1));
    }

    /** Drags one finger through the window from x, y: down, the given number of moves a frame apart summing to dx, dy, up. */
    public static void drag(View window, float x, float y, float dx, float dy, int steps) {
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= steps; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x + dx * step / steps, y + dy * step / steps, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle(Duration.ofSeconds(1));
    }

    /** Fails where no finger can reach the view: one not shown or not enabled, with no size, outside the window on top or under it. */
    public static void reach(View view) {
        java.util.List<View> windows = windows();
        if (!view.isShown() || !view.isEnabled() || !view.getGlobalVisibleRect(new Rect())
                || windows.isEmpty() || windows.get(windows.size() - 1) != view.getRootView()) {
            throw new AssertionError("no finger can reach " + view + " (shown " + view.isShown() + ", enabled "
                    + view.isEnabled() + ", " + view.getWidth() + "x" + view.getHeight() + ")");
        }
    }

    /** Taps the toolbar's menu item as a user would: its button on the bar, or its row in the overflow menu that the bar has no room for. */
    public static void tapMenu(androidx.appcompat.widget.Toolbar toolbar, int id) {
        View button = toolbar.findViewById(id);
        if (button != null) {
            tap(button);
            return;
        }
        reach(toolbar);
        toolbar.showOverflowMenu();
        settle(Duration.ofSeconds(1));
        java.util.List<View> windows = windows();
        android.widget.ListView list = find(windows.get(windows.size() - 1), android.widget.ListView.class);
        String title = toolbar.getMenu().findItem(id).getTitle().toString();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, title) != null) {
                reach(row);
                list.performItemClick(row, list.getPositionForView(row), row.getId());
                settle(Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no \"" + title + "\" in the overflow menu");
    }

    /** The screen on top of the selected tab's navigation host. */
    public static Fragment shownScreen(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("bottomNavigation#") && !fragment.isDetached()) {
                host = fragment;
            }
        }
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Runs the main looper for the given real time, moving its clock on as it goes, so that the
     * app's delayed work runs and what its background threads (network, database) post arrives.
     * Under a paused choreographer a frame comes only as the clock passes the next frame's time,
     * so the clock moves a frame at a time there: an animation (a screen's opening fade) runs at
     * its own pace, not a frame a step.
     */
    public static void settle(Duration time) {
        long end = System.nanoTime() + time.toNanos();
        Duration step = ShadowChoreographer.isPaused() ? ShadowChoreographer.getFrameDelay() : Duration.ofMillis(100);
        while (System.nanoTime() < end) {
            for (Duration moved = Duration.ZERO; moved.toMillis() < 100; moved = moved.plus(step)) {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app run, its clock moving on, until the condition holds (what background threads
     * post arrives meanwhile); fails after about 20 seconds.
     */
    public static void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            settle(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The window's view tree, one view a line: type, id, size, and text or selected tab. */
    public static String viewTree(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        out.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() == View.INVISIBLE) {
            out.append(" invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof BottomNavigationView) {
            BottomNavigationView navigation = (BottomNavigationView) view;
            out.append(" selected=\"").append(navigation.getMenu().findItem(navigation.getSelectedItemId()) == null
                    ? "" : navigation.getMenu().findItem(navigation.getSelectedItemId()).getTitle()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
