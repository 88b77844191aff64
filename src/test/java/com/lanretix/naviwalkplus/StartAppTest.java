package com.lanretix.naviwalkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.annotation.LooperMode;

import server.BackendServer;

/**
 * Starts the app as the start command does: the start-up flow runs through its permission step and
 * ends on the NAVI tab, where a free member's first launch shows the membership page over the tab's
 * first screen, and each of the five tabs can be selected. Skipped while the app's classes are not built yet.
 */
@RunWith(StartAppTest.SkipUnbuilt.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartAppTest {
    private static BackendServer server;

    public static final class SkipUnbuilt extends AppRunner {
        public SkipUnbuilt(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            if (AppLauncher.appBuilt()) {
                super.run(notifier);
            } else {
                notifier.fireTestIgnored(getDescription());
            }
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.startAndPointAppAtIt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsNaviTopAndSwitchesTabs() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppLauncher.launch(null);
        // The start-up flow asked for both permissions, and the launcher allowed them.
        assertEquals(PackageManager.PERMISSION_GRANTED, activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(PackageManager.PERMISSION_GRANTED, activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS));
        BottomNavigationView tabs = AppLauncher.find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        assertNotNull("bottom navigation", tabs);
        assertEquals(5, tabs.getMenu().size());
        assertEquals(tabs.getMenu().getItem(0).getItemId(), tabs.getSelectedItemId());
        // A free member's first launch opens the membership page over the NAVI tab; back closes it.
        assertEquals("com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment", AppLauncher.shownScreen(activity).getClass().getName());
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppLauncher.settle(Duration.ofSeconds(1));
        assertEquals("com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment", AppLauncher.shownScreen(activity).getClass().getName());

        for (int i = 4; i >= 0; i--) {
            int item = tabs.getMenu().getItem(i).getItemId();
            tabs.setSelectedItemId(item);
            AppLauncher.settle(Duration.ofSeconds(1));
            assertEquals(item, tabs.getSelectedItemId());
            assertNotNull("screen of tab " + i, AppLauncher.shownScreen(activity));
            // The NAVI button beside the tabs covers no words or buttons of the screen.
            String overlaps = AppLauncher.overlaps(activity.getWindow().getDecorView()).toString();
            assertFalse(overlaps, overlaps.contains("floating_action_button"));
        }
    }
}
