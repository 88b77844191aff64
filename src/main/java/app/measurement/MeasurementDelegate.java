/*
 * Adapter that implements zzkq by forwarding each call to a wrapped zzds instance, with no logic
 * of its own. Arguments and return values pass straight through. The names on the two sides do not
 * always match: zzf calls the delegate's parameterless zza, and zzg, zzh, zzi and zzj call zzf,
 * zzg, zzh and zzi respectively. Renaming or reordering either side must keep this mapping intact.
 */
package app.measurement;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzds;
import com.google.android.gms.measurement.internal.zzkq;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzkq {

    /**
     * Receives every call; set once in the constructor.
     */
    public final zzds delegate;

    public MeasurementDelegate(zzds delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String string) {
        return this.delegate.zza(string);
    }

    @Override
    public final void zzb(String string) {
        this.delegate.zzb(string);
    }

    @Override
    public final List<Bundle> zza(@Nullable String string, @Nullable String string2) {
        return this.delegate.zza(string, string2);
    }

    @Override
    public final void zzb(String string, String string2, Bundle bundle) {
        this.delegate.zzb(string, string2, bundle);
    }

    @Override
    public final Map<String, Object> zza(@Nullable String string, @Nullable String string2, boolean bl) {
        return this.delegate.zza(string, string2, bl);
    }

    @Override
    public final void zza(String string, @Nullable String string2, @Nullable Bundle bundle) {
        this.delegate.zza(string, string2, bundle);
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override
    public final void zzc(String string) {
        this.delegate.zzc(string);
    }

    /**
     * Forwards to the delegate's parameterless zza, not to a method named zzf.
     */
    @Override
    public final long zzf() {
        return this.delegate.zza();
    }

    /**
     * This and the next three methods each forward to the delegate method one letter earlier in
     * the name.
     */
    @Nullable
    public final String zzg() {
        return this.delegate.zzf();
    }

    @Nullable
    public final String zzh() {
        return this.delegate.zzg();
    }

    @Nullable
    public final String zzi() {
        return this.delegate.zzh();
    }

    @Nullable
    public final String zzj() {
        return this.delegate.zzi();
    }
}
