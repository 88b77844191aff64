package injection;

import S.q_2;

public final class FirebaseAppProvider implements Zc.c {
    public final AppComponent holder;

    public FirebaseAppProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        // Every call returns the same object stored in the component.
        o2.e firebaseApp = this.holder.firebaseApp;
        q_2.a(firebaseApp);
        return firebaseApp;
    }
}
