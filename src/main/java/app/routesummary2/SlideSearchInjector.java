/*
 * Injects dependencies into a SlideRouteSearchSummaryFragment; RouteSummaryBaseFragment casts its
 * component to this on attach.
 */
package app.routesummary2;

import androidx.annotation.NonNull;

import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment;

/** Hilt injector for SlideRouteSearchSummaryFragment. */
public interface SlideSearchInjector {
  void injectSlideSearch(@NonNull SlideRouteSearchSummaryFragment fragment);
}
