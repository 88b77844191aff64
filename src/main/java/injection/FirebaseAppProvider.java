/*
 * Returns the FirebaseApp stored in the component on every get call, after
 * checkNotNullFromProvides rejects a null value with a NullPointerException.
 */
package injection;

import dagger.internal.Preconditions;

public final class FirebaseAppProvider implements javax.inject.Provider<Object> {
    public final AppComponent holder;

    public FirebaseAppProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        com.google.firebase.FirebaseApp firebaseApp = this.holder.firebaseApp;
        Preconditions.checkNotNullFromProvides(firebaseApp);
        return firebaseApp;
    }
}
