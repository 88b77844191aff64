/*
 * Keeps one FirebaseABTesting per namespace, created on first request from the shared
 * AnalyticsConnector provider and reused on later lookups. Lookup and creation both happen inside
 * the synchronized sessionFor, so concurrent callers asking for the same namespace get the same
 * instance.
 */
package app.session;

import android.content.Context;

import androidx.annotation.GuardedBy;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

import async.Provider;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class SessionCache
{

        /**
         * The value 3 is VisibleForTesting.PACKAGE_PRIVATE.
         */
        @VisibleForTesting(otherwise = 3)
        public SessionCache(Context context, Provider<AnalyticsConnector> sessionProvider)
        {
            cache = new HashMap<>();
            mSessionProvider = sessionProvider;
        }

        public final synchronized FirebaseABTesting sessionFor(String namespace)
        {
            FirebaseABTesting session;
            // The check and the insert run under the same lock, so two threads cannot create
            // separate instances for one namespace.
            if (cache.containsKey(namespace)) {
                session = cache.get(namespace);
            } else {
                session =  new FirebaseABTesting(mSessionProvider, namespace);
                cache.put(namespace, session);
            }
            return session;

        }

        /**
         * Read and written only inside synchronized sessionFor.
         */
        @GuardedBy("this")
        public final HashMap<String, FirebaseABTesting> cache;
        public final Provider<AnalyticsConnector> mSessionProvider;
    }
