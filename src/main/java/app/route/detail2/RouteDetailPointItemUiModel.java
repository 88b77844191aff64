/*
 * Immutable UI model for a route detail point item. Its single flag drives equality, hashing and
 * its string form.
 */
package app.route.detail2;

import androidx.compose.runtime.internal.StabilityInferred;

import app.icon.VectorIconBuilders;

@StabilityInferred(parameters = 1)
public final class RouteDetailPointItemUiModel {

	public final boolean showStationMapButton;

	public static final Companion Companion = new Companion();
	public static final class Companion {}

	public RouteDetailPointItemUiModel(boolean showStationMapButton) {
		this.showStationMapButton = showStationMapButton;
	}

	/**
	 * Equal only to another instance with the same flag. Since the class is final, the instanceof
	 * check only admits this exact type.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof RouteDetailPointItemUiModel)) return false;
		return showStationMapButton == ((RouteDetailPointItemUiModel)other).showStationMapButton;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(showStationMapButton);
	}

	@Override
	public String toString() {
		return VectorIconBuilders.buildString(
			new StringBuilder("RouteDetailPointItemUiModel(showStationMapButton="),
			showStationMapButton, ')');
	}
}
