/*
 * Parcelable contract for values that also report a string key.
 */
package app.cyralio;

import android.os.Parcelable;

public interface KeyedParcelable extends Parcelable {

    String getKey();

}
