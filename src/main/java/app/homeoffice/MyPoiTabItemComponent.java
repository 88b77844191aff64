/*
 * Injector that the tab item fragment's base calls once on first attach.
 */
package app.homeoffice;

import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment;

public interface MyPoiTabItemComponent {
    void inject(MyPoiTabItemFragment myPoiTabItemFragment);
}
