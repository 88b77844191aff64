/*
 * Builds a DaggerInAppMessageComponent by hand from the InflaterModule stored in the public module
 * field, filling the component's provider fields in dependency order. It creates three
 * module-backed providers first. Each of the four binding-wrapper factories then receives those
 * same three providers and is wrapped in DoubleCheck, which caches the first instance it creates.
 * Callers must assign module before calling build. Each call produces a new component whose
 * providers are not shared with earlier builds.
 */
package di;

import com.google.firebase.inappmessaging.display.internal.bindingwrappers.BannerBindingWrapper_Factory;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.CardBindingWrapper_Factory;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.ImageBindingWrapper_Factory;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.ModalBindingWrapper_Factory;

import dagger.internal.DoubleCheck;

import com.google.firebase.inappmessaging.display.internal.injection.components.DaggerInAppMessageComponent;

import com.google.firebase.inappmessaging.display.internal.injection.modules.InflaterModule;
import com.google.firebase.inappmessaging.display.internal.injection.modules.InflaterModule_InAppMessageLayoutConfigFactory;
import com.google.firebase.inappmessaging.display.internal.injection.modules.InflaterModule_ProvidesBannerMessageFactory;
import com.google.firebase.inappmessaging.display.internal.injection.modules.InflaterModule_ProvidesInflaterserviceFactory;

/**
 * コンポーネントのビルダークラス。
 */
public final class ComponentBuilder {

    /**
     * Must hold an InflaterModule. Any other type makes build throw ClassCastException.
     */
    public Object module;

    public DaggerInAppMessageComponent build() {
        // The cast runs before the null check: a wrong type fails here, while null passes the cast
        // and is rejected just below.
        InflaterModule displayModule = (InflaterModule) module;
        if (displayModule == null) {
            // The message carries the module's canonical class name, so a missing setter call is
            // easy to spot.
            throw new IllegalStateException(InflaterModule.class.getCanonicalName() + " must be set");
        }
        // The providers are attached to this fresh component, so two build calls never share
        // cached instances.
        DaggerInAppMessageComponent component = new DaggerInAppMessageComponent();
        // Order matters: inAppMessageLayoutConfigProvider, providesInflaterserviceProvider and
        // providesBannerMessageProvider are read from the component by the binding factories below.
        // Building those first would pass nulls.
        component.inAppMessageLayoutConfigProvider =
                DoubleCheck.provider(new InflaterModule_InAppMessageLayoutConfigFactory(displayModule));
        // DoubleCheck caches the first value, so every wrapper built from this component gets the
        // same inflater service.
        component.providesInflaterserviceProvider =
                DoubleCheck.provider(new InflaterModule_ProvidesInflaterserviceFactory(displayModule));
        // providesBannerMessageProvider is the only one not wrapped by DoubleCheck.provider, and it is
        // shared by all four binding factories.
        component.providesBannerMessageProvider =
                new InflaterModule_ProvidesBannerMessageFactory(displayModule);
        // All four wrapper factories take the providers in the same order: layout config, inflater
        // service, banner message.
        component.imageBindingWrapperProvider = DoubleCheck.provider(
                new ImageBindingWrapper_Factory(component.inAppMessageLayoutConfigProvider,
                        component.providesInflaterserviceProvider, component.providesBannerMessageProvider));
        component.modalBindingWrapperProvider = DoubleCheck.provider(
                new ModalBindingWrapper_Factory(component.inAppMessageLayoutConfigProvider,
                        component.providesInflaterserviceProvider, component.providesBannerMessageProvider));
        component.bannerBindingWrapperProvider = DoubleCheck.provider(
                new BannerBindingWrapper_Factory(component.inAppMessageLayoutConfigProvider,
                        component.providesInflaterserviceProvider, component.providesBannerMessageProvider));
        component.cardBindingWrapperProvider = DoubleCheck.provider(
                new CardBindingWrapper_Factory(component.inAppMessageLayoutConfigProvider,
                        component.providesInflaterserviceProvider, component.providesBannerMessageProvider));
        return component;
    }

}
