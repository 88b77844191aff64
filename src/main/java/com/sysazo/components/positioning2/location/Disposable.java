/*
 * A destroy-only interface with three final implementations whose destroy bodies are empty. They
 * differ only in equality: KeyedDisposable compares name, delay and key, while the other two treat
 * every instance of their own class as equal. The KITKAT annotations match the API level of
 * java.util.Objects.
 */
package com.sysazo.components.positioning2.location;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Objects;

import app.config.Config;

public interface Disposable {

    void destroy();

    /**
     * Equality and hashing cover name, delayMs and key, so the object can serve as a map or set
     * key.
     */
    final class KeyedDisposable implements Disposable {

        public final String name;
        public final int delayMs;
        public final Config key;

        public KeyedDisposable(String name, Config key) {
            this.name = name;
            // delayMs is fixed at 100 by the only constructor, so in practice instances differ
            // only by name and key.
            this.delayMs = 100;
            this.key = key;
        }

        @Override
        public void destroy() {
        }

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;
            KeyedDisposable rhs = (KeyedDisposable) other;
            return delayMs == rhs.delayMs && Objects.equals(name, rhs.name) && Objects.equals(key, rhs.key);
        }

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        @Override
        public int hashCode() {
            // Uses the same three fields as equals, which keeps equal instances at equal hash
            // codes.
            return Objects.hash(name, delayMs, key);
        }
    }

    final class StubDisposable implements Disposable {

        @Override
        public void destroy() {
        }

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        @Override
        public boolean equals(Object other) {
            // Once the classes match, the result is always true, so any two StubDisposable
            // instances compare equal.
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;
            // 比較する値は常に null
            return Objects.equals(null, null);
        }

        @Override
        public int hashCode() {
            // A constant hash is consistent with equals treating all instances as equal.
            return 0;
        }
    }

    final class EmptyDisposable implements Disposable {

        @Override
        public void destroy() {
        }

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        @Override
        public boolean equals(Object other) {
            // As in StubDisposable, every EmptyDisposable equals every other EmptyDisposable.
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;
            // 比較する値は常に null
            return Objects.equals(null, null) && Objects.equals(null, null);
        }

        @Override
        public int hashCode() {
            return 0;
        }

    }
}
