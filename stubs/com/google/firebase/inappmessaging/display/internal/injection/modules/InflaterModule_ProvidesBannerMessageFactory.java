// Stands in for firebase-inappmessaging-display's Dagger factory InflaterModule_ProvidesBannerMessageFactory (the
// library is not served), as the app's copy of the display component builder creates it. No
// in-app message is shown here, so no message is made.
package com.google.firebase.inappmessaging.display.internal.injection.modules;

import com.google.firebase.inappmessaging.model.InAppMessage;
import dagger.internal.Factory;

public final class InflaterModule_ProvidesBannerMessageFactory implements Factory<InAppMessage> {
    public InflaterModule_ProvidesBannerMessageFactory(InflaterModule module) {
    }

    @Override
    public InAppMessage get() {
        return null;
    }
}
