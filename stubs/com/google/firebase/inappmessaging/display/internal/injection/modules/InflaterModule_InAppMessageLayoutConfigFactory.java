// Stands in for firebase-inappmessaging-display's Dagger factory InflaterModule_InAppMessageLayoutConfigFactory (the
// library is not served), as the app's copy of the display component builder creates it. No
// in-app message is shown here, so no layout config is made.
package com.google.firebase.inappmessaging.display.internal.injection.modules;

import com.google.firebase.inappmessaging.display.internal.InAppMessageLayoutConfig;
import dagger.internal.Factory;

public final class InflaterModule_InAppMessageLayoutConfigFactory implements Factory<InAppMessageLayoutConfig> {
    public InflaterModule_InAppMessageLayoutConfigFactory(InflaterModule module) {
    }

    @Override
    public InAppMessageLayoutConfig get() {
        return null;
    }
}
