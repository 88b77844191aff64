package com.lanretix.naviwalkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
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
 * Starts the app as the start command does: the start-up flow ends on the NAVI tab's first screen,
 * and each of the five tabs can be selected. Skipped while the app's classes are not built yet.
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
        BottomNavigationView tabs = AppLauncher.find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        assertNotNull("bottom navigation", tabs);
        assertEquals(5, tabs.getMenu().size());
        assertEquals(tabs.getMenu().getItem(0).getItemId(), tabs.getSelectedItemId());
        assertEquals("com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment", shownScreen(activity).getClass().getName());

        for (int i = 4; i >= 0; i--) {
            int item = tabs.getMenu().getItem(i).getItemId();
            tabs.setSelectedItemId(item);
            AppLauncher.settle(Duration.ofSeconds(1));
            assertEquals(item, tabs.getSelectedItemId());
            assertNotNull("screen of tab " + i, shownScreen(activity));
        }
    }

    /** The screen on top of the selected tab's navigation host. */
    private static Fragment shownScreen(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("bottomNavigation#") && !fragment.isDetached()) {
                host = fragment;
            }
        }
        assertNotNull("tab host", host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
