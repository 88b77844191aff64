/*
 * Injector that the MyPoi edit fragment's base calls once on first attach.
 */
package app.homeoffice;

import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment;

public interface MyPoiEditComponent {
    void inject(MyPoiEditFragment myPoiEditFragment);
}
