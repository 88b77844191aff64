// Stands in for firebase-inappmessaging's InAppMessage (the library is not served): only the type
// that the display component's providers are typed with. No in-app message is fetched or shown.
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
}
