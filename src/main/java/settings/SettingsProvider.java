/*
 * Lets callers read and replace the current starter setting and the current dynamic setting. The
 * annotations require non-null values in both directions.
 */
package settings;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

public interface SettingsProvider {

    @NonNull
    public AbsLibraStarterSetting getStarterSetting();
    public void setStarterSetting(@NonNull AbsLibraStarterSetting setting);

    @NonNull
    public AbsLibraDynamicSetting getDynamicSetting();
    public void setDynamicSetting(@NonNull AbsLibraDynamicSetting appSetting);

}
