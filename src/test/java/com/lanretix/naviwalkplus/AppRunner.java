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
        super.finallyAfterTest(method);
        installContentProviders(getSandbox(method), false);
        forgetWorkManager(getSandbox(method));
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
