package com.lanretix.naviwalkplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanretix.naviwalkplus.diagram.TimetableTab;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
 * first screen, and each of the five tabs, each showing its word, can be tapped, as can the NAVI
 * button beside them. Skipped while the app's classes are not built yet.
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
        // The page hides the tabs and the NAVI button, its word too.
        assertNull(AppLauncher.findText(activity.getWindow().getDecorView(), activity.getString(R.string.navi_button)));
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppLauncher.settle(Duration.ofSeconds(1));
        assertEquals("com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment", AppLauncher.shownScreen(activity).getClass().getName());

        View navi = activity.findViewById(R.id.floating_action_button);
        for (int i = 4; i >= 0; i--) {
            int item = tabs.getMenu().getItem(i).getItemId();
            AppLauncher.tap(tabs.findViewById(item));
            assertEquals(item, tabs.getSelectedItemId());
            assertNotNull("screen of tab " + i, AppLauncher.shownScreen(activity));
            // Every tab shows its word, selected or not, and the NAVI button beside them its own.
            List<String> words = new ArrayList<>(TimetableTab.INSTANCE.texts(tabs));
            words.addAll(TimetableTab.INSTANCE.texts(activity.findViewById(R.id.floating_action_button_label)));
            List<String> titles = new ArrayList<>();
            for (int j = 0; j < tabs.getMenu().size(); j++) {
                titles.add(tabs.getMenu().getItem(j).getTitle().toString());
            }
            titles.add(activity.getString(R.string.navi_button));
            assertEquals(titles, words);
            // They read whole, and the NAVI button covers no words or buttons of the screen.
            String overlaps = AppLauncher.overlaps(activity.getWindow().getDecorView()).toString();
            assertFalse(overlaps, overlaps.contains("floating_action_button"));
            for (String word : words) {
                assertFalse(overlaps, overlaps.contains("\"" + word + "\""));
            }
        }
        // The NAVI button brings the NAVI tab back.
        AppLauncher.tap(tabs.findViewById(tabs.getMenu().getItem(1).getItemId()));
        AppLauncher.tap(navi);
        assertEquals(tabs.getMenu().getItem(0).getItemId(), tabs.getSelectedItemId());
    }
}
