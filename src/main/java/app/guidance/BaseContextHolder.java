/*
 * Base for BaseUrlProvider implementations that keeps the application context taken from the given
 * context. From it, it answers the files directory path, the context itself and a fixed Tokyo
 * datum.
 */
package app.guidance;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;

public abstract class BaseContextHolder implements BaseUrlProvider
{
    public final Context appContext;
    
    public BaseContextHolder(@NonNull final Context context) {
        this.appContext = context.getApplicationContext();
    }
    
    @NonNull
    @Override
    public final String getFilesPath() {
        return this.appContext.getFilesDir().toString();
    }
    
    @NonNull
    @Override
    public final Context getContext() {
        return this.appContext;
    }
    
    @NonNull
    @Override
    public final NTDatum getDatum() {
        return NTDatum.TOKYO;
    }
}
