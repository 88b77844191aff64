package app.session;

import android.content.Context;

import androidx.annotation.GuardedBy;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

import async.b_2;

import p2.c;

public final class SessionCache
{

        /**
         * The context argument is not kept; only the provider is stored.
         */
        @VisibleForTesting(otherwise = 3)
        public SessionCache(Context context, b_2<s2.a_2> sessionProvider)
        {
            cache = new HashMap<>();
            mSessionProvider = sessionProvider;
        }

        /**
         * Synchronized, so two callers asking for one namespace always get the same instance,
         * created once.
         */
        public final synchronized c sessionFor(String namespace)
        {
            c session;
            if (cache.containsKey(namespace)) {
                session = cache.get(namespace);
            } else {
                session =  new c(mSessionProvider, namespace);
                cache.put(namespace, session);
            }
            return session;

        }

        /**
         * Hold this object's lock for any access outside sessionFor.
         */
        @GuardedBy("this")
        public final HashMap<String, c> cache;
        public final b_2<s2.a_2> mSessionProvider;
    }
