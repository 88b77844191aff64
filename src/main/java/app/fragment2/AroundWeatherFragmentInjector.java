/*
 * Injection hook that AroundWeatherFragmentBase calls once on attach through its component.
 */
package app.fragment2;

import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherFragment;

public interface AroundWeatherFragmentInjector {
    void inject(AroundWeatherFragment aroundWeatherFragment);
}
