/*
 * Suspend call that saves header-field-to-string tags with a replace flag, resuming with Unit.
 */
package app.repository2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.lanretix.naviwalkplus.domainmodel.auth.HeaderField;

import java.util.Map;

public interface RouteSaver {
    Object saveTags(Map<HeaderField, String> tags, boolean replace, Continuation<? super Unit> continuation);
}
