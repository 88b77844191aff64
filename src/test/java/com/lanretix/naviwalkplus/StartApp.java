package com.lanretix.naviwalkplus;

import android.app.Activity;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import server.BackendServer;

/**
 * The start command (see the README), left out of the normal test run:
 *
 *     mvn -B test -Dtest=StartApp [-Duri=<deep link>] [-Dwait=<seconds>] [-Dpng=<file>]
 *
 * Starts the stand-in backend, then the app as a launcher would, lets the main looper run, saves
 * a PNG of the window (target/start/window.png unless -Dpng names another file) and prints the
 * window's view tree.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
public class StartApp {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.startAndPointAppAtIt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + server.origin());
        Activity activity = AppLauncher.launch(System.getProperty("uri"));
        File png = AppLauncher.savePng(activity, new File(System.getProperty("png", "target/start/window.png")));
        System.out.println("window: " + png.getAbsolutePath());
        System.out.print(AppLauncher.viewTree(activity));
    }
}
