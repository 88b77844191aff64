// Stands in for firebase-inappmessaging-display's Dagger component DaggerInAppMessageComponent
// (the library is not served): the providers that the app's copy of its builder fills in. Nothing
// is shown here, so nothing reads them.
package com.google.firebase.inappmessaging.display.internal.injection.components;

import android.view.LayoutInflater;
import com.google.firebase.inappmessaging.display.internal.InAppMessageLayoutConfig;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.BannerBindingWrapper;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.CardBindingWrapper;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.ImageBindingWrapper;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.ModalBindingWrapper;
import com.google.firebase.inappmessaging.model.InAppMessage;
import javax.inject.Provider;

public final class DaggerInAppMessageComponent {
    public Provider<InAppMessageLayoutConfig> inAppMessageLayoutConfigProvider;
    public Provider<LayoutInflater> providesInflaterserviceProvider;
    public Provider<InAppMessage> providesBannerMessageProvider;
    public Provider<ImageBindingWrapper> imageBindingWrapperProvider;
    public Provider<ModalBindingWrapper> modalBindingWrapperProvider;
    public Provider<BannerBindingWrapper> bannerBindingWrapperProvider;
    public Provider<CardBindingWrapper> cardBindingWrapperProvider;
}
