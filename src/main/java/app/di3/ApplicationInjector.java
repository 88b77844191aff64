/*
 * Declares one method that injects the application object's dependencies.
 */
package app.di3;

import com.lanretix.naviwalkplus.ZensanorPlusApplication;

public interface ApplicationInjector {
    void inject(ZensanorPlusApplication zensanorPlusApplication);
}
