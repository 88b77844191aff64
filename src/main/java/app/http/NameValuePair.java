/*
 * Name and value string pair that can be passed through a Parcel. writeToParcel writes name then
 * value, and the Parcel constructor reads them back in that order, so both must change together;
 * either string may be null.
 */
package app.http;

import android.os.Parcel;
import android.os.Parcelable;

public final class NameValuePair implements Parcelable {

	public final String name;

	public final String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public NameValuePair(Parcel in) {
		name = in.readString();
		value = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(value);
	}

	public static final Parcelable.Creator<NameValuePair> CREATOR = new Parcelable.Creator<NameValuePair>() {

		@Override
		public NameValuePair createFromParcel(Parcel parcel) {
			return new NameValuePair(parcel);
		}

		@Override
		public NameValuePair[] newArray(int size) {
			return new NameValuePair[size];
		}

	};

}
