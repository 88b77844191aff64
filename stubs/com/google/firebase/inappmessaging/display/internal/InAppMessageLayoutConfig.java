// Stands in for firebase-inappmessaging-display's InAppMessageLayoutConfig (the library is not
// served): only the type that the display component's providers are typed with. Nothing is shown.
package com.google.firebase.inappmessaging.display.internal;

public class InAppMessageLayoutConfig {
}
