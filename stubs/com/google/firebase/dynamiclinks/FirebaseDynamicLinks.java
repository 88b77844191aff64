// Stand-in for Firebase Dynamic Links' entry class (firebase-dynamic-links, not served): the type
// its component registrar hands out; no links are resolved.
package com.google.firebase.dynamiclinks;

public abstract class FirebaseDynamicLinks {
}
