package di;

import binding.BarBindingFactory;
import binding.DialogBindingFactory;
import binding.PopupBindingFactory;
import binding.TileBindingFactory;

import caching.CachingSuppliers;

import component.DisplayComponent;

import modules.ConfigFactory;
import modules.ContentFactory;
import modules.DisplayModule;
import modules.InflaterFactory;

/**
 * コンポーネントのビルダークラス。
 */
public final class ComponentBuilder {

    /**
     * Must hold a DisplayModule. Any other type makes build throw ClassCastException.
     */
    public Object module;

    public DisplayComponent build() {
        DisplayModule displayModule = (DisplayModule) module;
        // The cast passes null through, so a missing module is reported here instead.
        if (displayModule == null) {
            throw new IllegalStateException(DisplayModule.class.getCanonicalName() + " must be set");
        }
        DisplayComponent component = new DisplayComponent();
        // Order matters: configSupplier, inflaterSupplier and contentFactory are read from the
        // component by the binding factories below. Building those first would pass nulls.
        component.configSupplier = CachingSuppliers.memoize(new ConfigFactory(displayModule));
        component.inflaterSupplier = CachingSuppliers.memoize(new InflaterFactory(displayModule, 0));
        // contentFactory is the only one not wrapped by CachingSuppliers.memoize, and it is shared
        // by all four binding factories.
        component.contentFactory = new ContentFactory(displayModule);
        component.popupBindingSupplier = CachingSuppliers.memoize(
                new PopupBindingFactory(component.configSupplier, component.inflaterSupplier, component.contentFactory));
        component.dialogBindingSupplier = CachingSuppliers.memoize(
                new DialogBindingFactory(component.configSupplier, component.inflaterSupplier, component.contentFactory));
        component.barBindingSupplier = CachingSuppliers.memoize(
                new BarBindingFactory(component.configSupplier, component.inflaterSupplier, component.contentFactory));
        component.tileBindingSupplier = CachingSuppliers.memoize(
                new TileBindingFactory(component.configSupplier, component.inflaterSupplier, component.contentFactory));
        return component;
    }

}
