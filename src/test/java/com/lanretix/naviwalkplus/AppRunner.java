package com.lanretix.naviwalkplus;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the application as Android does: the manifest's content providers (FirebaseInitProvider,
 * androidx.startup's InitializationProvider, ...) are created before Application.onCreate.
 * Robolectric leaves them out unless its test environment is told to install them.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        installContentProviders(sandbox, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        forgetPreferences(getSandbox(method));
        forgetEngine(getSandbox(method));
        super.finallyAfterTest(method);
        installContentProviders(getSandbox(method), false);
        forgetWorkManager(getSandbox(method));
    }

    /**
     * The guidance engine's service (LibraryService.INSTANCE) keeps the context it was first
     * initialized with, on the first test's app, in statics (and so does its text-to-speech):
     * released as the app's process would end, the next test's app builds its own.
     */
    private static void forgetEngine(Sandbox sandbox) {
        try {
            Class<?> service = sandbox.getRobolectricClassLoader().loadClass("app.guidance.LibraryService");
            Object instance = service.getField("INSTANCE").get(null);
            Object context = service.getField("libraContext").get(instance);
            if (context != null) {
                context.getClass().getMethod("release").invoke(context);
                service.getField("libraContext").set(instance, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test starts the app as a new process would, but WorkManager keeps its instance in
     * statics, which outlive Robolectric's application: the next test's app gets a new one.
     */
    private static void forgetWorkManager(Sandbox sandbox) {
        try {
            Class<?> workManager = sandbox.getRobolectricClassLoader().loadClass("androidx.work.impl.WorkManagerImpl");
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                java.lang.reflect.Field field = workManager.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test starts the app as a new install would, but the app's preference objects (Kotpref
     * models are Kotlin objects) keep the SharedPreferences they first opened, in the first test's
     * app, for as long as the tests run: every SharedPreferences that a test's app opened is
     * remembered, and all of them are emptied when a test ends, so the next test's app finds
     * nothing stored (terms agreed, first launch done, ...). One first opened in a test under another
     * runner would never be emptied, so every Robolectric test runs with this runner.
     */
    private static final java.util.Set<Object> openedPreferences = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private static void forgetPreferences(Sandbox sandbox) {
        try {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            java.lang.reflect.Field cache = loader.loadClass("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
            cache.setAccessible(true);
            java.util.Map<?, ?> byPackage = (java.util.Map<?, ?>) cache.get(null);
            if (byPackage != null) {
                for (Object files : byPackage.values()) {
                    openedPreferences.addAll(((java.util.Map<?, ?>) files).values());
                }
            }
            Method edit = loader.loadClass("android.content.SharedPreferences").getMethod("edit");
            Class<?> editor = loader.loadClass("android.content.SharedPreferences$Editor");
            for (Object preferences : openedPreferences) {
                if (preferences.getClass().getClassLoader() != loader) {
                    continue;
                }
                Object edits = edit.invoke(preferences);
                editor.getMethod("clear").invoke(edits);
                editor.getMethod("commit").invoke(edits);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sandbox's test environment is loaded by the sandbox's class loader: reached reflectively. */
    private static void installContentProviders(Sandbox sandbox, boolean install) {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
