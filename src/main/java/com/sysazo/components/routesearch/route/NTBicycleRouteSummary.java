/*
 * Describes a bicycle route search result: the constructor tags the inherited summary with
 * transport code 4, and getIdentifier packs the inherited priority and index into a value object
 * whose equality and hash depend only on those two numbers.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;

/**
 * 自転車のルート探索結果のサマリー
 */
public final class NTBicycleRouteSummary extends NTRouteSummary {
	private static final String TAG = NTBicycleRouteSummary.class.getSimpleName();

	@NonNull
	@Override
	public BicycleSearchIdentifier getIdentifier() {
		return new BicycleSearchIdentifier(mPriority, mIndex);
	}

	public NTBicycleRouteSummary(CreateFrom build) {
		super(build);
		mTransport = 4;
	}

	public final static class BicycleSearchIdentifier extends RouteSearchIdentifier {

		public BicycleSearchIdentifier(int priority, int index) {
			super(priority, index);
		}

		@Override
		public final boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			// Only bicycle identifiers can match, so a car identifier with the same priority and
			// index is never equal to this one.
			if (!(object instanceof BicycleSearchIdentifier)) {
				return false;
			}
			final BicycleSearchIdentifier identifier = (BicycleSearchIdentifier) object;
			if (mPriority != identifier.mPriority) {
				return false;
			}
			if (mIndex != identifier.mIndex) {
				return false;
			}
			return true;
		}

		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 17;
			result = prime * result + mPriority;
			result = prime * result + mIndex;
			return result;
		}
	}
}
