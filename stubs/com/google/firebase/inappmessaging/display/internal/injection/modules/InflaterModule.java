// Stands in for firebase-inappmessaging-display's InflaterModule (the library is not served): the
// module that the app's copy of the display component builder requires. Nothing is shown here.
package com.google.firebase.inappmessaging.display.internal.injection.modules;

public class InflaterModule {
}
