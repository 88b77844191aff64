/*
 * Declares the member-injection entry point for one EmbeddableCompassView.
 */
package app.mapui.compass;

import com.lanretix.naviwalkplus.mapui.widget.compass.EmbeddableCompassView;

public interface EmbeddableCompassViewInjector {

	void injectEmbeddableCompassView(EmbeddableCompassView embeddableCompassView);
}
