package com.lanretix.naviwalkplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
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
     * The pairs of shown texts and buttons under the given view that are drawn over one another
     * (each as "first / second"), as a reader of the screen would see them: words over words.
     */
    public static java.util.List<String> overlaps(View root) {
        java.util.List<View> shown = new java.util.ArrayList<>();
        collectReadable(root, shown);
        java.util.List<String> found = new java.util.ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                if (android.graphics.Rect.intersects(screenRect(shown.get(i)), screenRect(shown.get(j)))) {
                    found.add(describe(shown.get(i)) + " / " + describe(shown.get(j)));
                }
            }
        }
        return found;
    }

    private static void collectReadable(View view, java.util.List<View> shown) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView ? ((TextView) view).getText().length() > 0
                : view.isClickable() && !(view instanceof ViewGroup)) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectReadable(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** The part of the view that its parents let show (a list clips the rows it scrolls out). */
    private static android.graphics.Rect screenRect(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) ? shown : new android.graphics.Rect();
    }

    private static String describe(View view) {
        return view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : view.toString();
    }

    /** Taps the view as a user would, then lets the app answer for a second. */
    public static void tap(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing answers a tap on " + view);
        }
        settle(Duration.ofSeconds(1));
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
     */
    public static void settle(Duration time) {
        long end = System.nanoTime() + time.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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
