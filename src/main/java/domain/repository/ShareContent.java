/*
 * Gives a title, a description and an image Uri to share.
 */
package domain.repository;

import android.net.Uri;

public interface ShareContent {

    String getTitle();
    String getDescription();
    Uri getImageUri();

}
