/*
 * Immutable pair of strings whose equality and hash come from both values; the first may be null
 * and the second is expected to be non-null.
 */
package app.keys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StringPair {

    @Nullable
    public final String first;

    @NonNull
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair stringPair = (StringPair) obj;
        // The hash test is a cheap early exit, and the remaining terms compare contents. A null
        // first matches only another null first, so (null, "x") and ("", "x") share a hash yet are
        // unequal.
        return hashCode() == stringPair.hashCode() && (this.first != null || stringPair.first == null) && ((this.first == null || this.first.equals(stringPair.first)) && this.second.equals(stringPair.second));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Sums the two string hashes, or uses the second alone when the first is null. ("a", "b")
        // and ("b", "a") both give 97 + 98 = 195, and equals then tells them apart. A null second
        // throws NullPointerException here.
        int hashCode;
        String second = this.second;
        String first = this.first;
        if (first != null) {
            hashCode = first.hashCode();
            hashCode += second.hashCode();
        } else {
            hashCode = second.hashCode();
        }
        return hashCode;
    }
}
