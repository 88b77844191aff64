// Stands in for firebase-inappmessaging-display's CardBindingWrapper (the library is not served):
// only the type that the display component's providers are typed with. Nothing is shown here.
package com.google.firebase.inappmessaging.display.internal.bindingwrappers;

public class CardBindingWrapper {
}
