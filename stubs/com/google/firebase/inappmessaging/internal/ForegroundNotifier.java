// Stands in for firebase-inappmessaging's ForegroundNotifier (the library is not served): only the
// two flags that the app's copy of its delayed background check reads and writes.
package com.google.firebase.inappmessaging.internal;

public class ForegroundNotifier {
    public boolean foreground = false;
    public boolean paused = true;
}
