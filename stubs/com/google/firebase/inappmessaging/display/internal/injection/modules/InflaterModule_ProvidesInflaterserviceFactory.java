// Stands in for firebase-inappmessaging-display's Dagger factory InflaterModule_ProvidesInflaterserviceFactory (the
// library is not served), as the app's copy of the display component builder creates it. No
// in-app message is shown here, so no inflater is made.
package com.google.firebase.inappmessaging.display.internal.injection.modules;

import android.view.LayoutInflater;
import dagger.internal.Factory;

public final class InflaterModule_ProvidesInflaterserviceFactory implements Factory<LayoutInflater> {
    public InflaterModule_ProvidesInflaterserviceFactory(InflaterModule module) {
    }

    @Override
    public LayoutInflater get() {
        return null;
    }
}
