// Stands in for firebase-inappmessaging-display's Dagger factory ImageBindingWrapper_Factory (the
// library is not served), as the app's copy of the display component builder creates it. No
// in-app message is shown here, so no binding is made.
package com.google.firebase.inappmessaging.display.internal.bindingwrappers;

import android.view.LayoutInflater;
import com.google.firebase.inappmessaging.display.internal.InAppMessageLayoutConfig;
import com.google.firebase.inappmessaging.model.InAppMessage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageBindingWrapper_Factory implements Factory<ImageBindingWrapper> {
    public ImageBindingWrapper_Factory(Provider<InAppMessageLayoutConfig> configProvider,
            Provider<LayoutInflater> inflaterProvider, Provider<InAppMessage> messageProvider) {
    }

    @Override
    public ImageBindingWrapper get() {
        return null;
    }
}
