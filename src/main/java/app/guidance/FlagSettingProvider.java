/*
 * Holds the flag-type dynamic setting for the settings framework. setDynamicSetting wraps the
 * incoming FlagSetting in a new instance, and getDynamicSetting hands out a new FlagSetting built
 * from the stored one rather than the field itself.
 */
package app.guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

import logging.AppLog;
import settings.FlagSetting;
import settings.StarterSettingC;
import settings.SettingsProvider;

public final class FlagSettingProvider implements SettingsProvider {
    public int volume;
    public FlagSetting dynamicSetting;

    public FlagSettingProvider() {
    }

    @Override
    @NonNull
    public AbsLibraStarterSetting getStarterSetting() {
        return new StarterSettingC(0);
    }

    @Override
    public void setDynamicSetting(@NonNull final AbsLibraDynamicSetting setting) {
        // Any setting other than a FlagSetting fails this cast.
        dynamicSetting = new FlagSetting((FlagSetting) setting);
    }

    @Override
    public void setStarterSetting(@NonNull AbsLibraStarterSetting setting) {
        // Only casts, so any starter setting other than StarterSettingC throws here.
        StarterSettingC s = (StarterSettingC) setting;
    }

    @Override
    @NonNull
    public AbsLibraDynamicSetting getDynamicSetting() {
        // Before setDynamicSetting has run, the field is null and is passed to the constructor as
        // such.
        return new FlagSetting(dynamicSetting);
    }

    static {
        AppLog.tagOf(FlagSettingProvider.class);
    }
}
