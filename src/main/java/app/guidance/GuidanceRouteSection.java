/*
 * Load task for one route section that records the notification driver owning it and marks the
 * section to be loaded with guidance.
 */
package app.guidance;

import com.sysazo.components.routesearch.search.NTRouteSection;

import route.guidance.GuidanceLoadTask;

/** ガイダンス付きでルート区間を読み込む */
public final class GuidanceRouteSection extends GuidanceLoadTask {

	public final NotificationDriver owner;

	public GuidanceRouteSection(NotificationDriver guidance2, final NTRouteSection section) {
		super();
		owner = guidance2;
		this.section = section;
		section.setWithGuidance(true);
	}
}
