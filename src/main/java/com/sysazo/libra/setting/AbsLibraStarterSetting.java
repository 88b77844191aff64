/*
 * Base for serializable setting objects that register themselves with a SettingsProvider as its
 * starter setting and can dump their fields as text.
 */
package com.sysazo.libra.setting;

import settings.SettingsProvider;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class AbsLibraStarterSetting implements Serializable {

    public AbsLibraStarterSetting() {}

    /**
     * With a null provider nothing happens and no exception is raised.
     */
    public final void accept(@Nullable SettingsProvider provider) {
        if (provider != null) {
            provider.setStarterSetting(this);
        }
    }

    /**
     * Lists only fields declared on the concrete runtime class, skipping synthetic ones, one name
     * = value pair per line.
     */
    @Override
    @Keep
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Class: ").append(getClass().getCanonicalName()).append("\n");
        sb.append("Settings:\n");
        for (Field field : getClass().getDeclaredFields()) {
            try {
                if (!field.isSynthetic()) {
                    // Private fields become readable here; an IllegalAccessException is reported
                    // inline as access denied rather than propagated.
                    field.setAccessible(true);
                    sb.append(field.getName()).append(" = ").append(field.get(this)).append("\n");
                }
            } catch (IllegalAccessException e) {
                sb.append(field.getName()).append(" = access denied\n");
            }
        }
        return sb.toString();
    }

    /**
     * The int parameter is unused, making this equivalent to the no-argument constructor.
     */
    public AbsLibraStarterSetting(int i) {}
}
