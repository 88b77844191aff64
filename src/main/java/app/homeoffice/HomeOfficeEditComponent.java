/*
 * Injector that the edit fragment's base calls once on attach.
 */
package app.homeoffice;

import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment;

public interface HomeOfficeEditComponent {
    void inject(HomeOfficeEditFragment homeOfficeEditFragment);
}
