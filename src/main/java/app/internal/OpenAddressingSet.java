package app.internal;

/**
 * Hash set with open addressing and linear probing. The owner sizes it (a power-of-two keys array,
 * its mask and the size that triggers growth) and may probe keys itself before removeAt.
 */
public final class OpenAddressingSet<T> {
    public int mask;
    public int size;
    public int maxSize;
    public Object[] keys;

    /**
     * @return false when an equal value is already present.
     */
    public boolean add(T value) {
        Object[] a = keys;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        Object current = a[pos];
        while (current != null) {
            if (current.equals(value)) {
                return false;
            }
            pos = pos + 1 & m;
            current = a[pos];
        }
        a[pos] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    /**
     * Empties the slot at pos and moves later entries of the same probe chain back, so lookups
     * that stop at the first empty slot still find them.
     */
    public boolean removeAt(int pos, int mask, Object[] keys) {
        size--;
        for (;;) {
            int last = pos;
            pos = pos + 1 & mask;
            Object current;
            for (;;) {
                current = keys[pos];
                if (current == null) {
                    keys[last] = null;
                    return true;
                }
                int slot = mix(current.hashCode()) & mask;
                // The entry may move to last only when its home slot is not between last and pos.
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    break;
                }
                pos = pos + 1 & mask;
            }
            keys[last] = current;
        }
    }

    private void rehash() {
        Object[] a = keys;
        int capacity = a.length << 1;
        int m = capacity - 1;
        Object[] b = new Object[capacity];
        for (Object value : a) {
            if (value != null) {
                int pos = mix(value.hashCode()) & m;
                while (b[pos] != null) {
                    pos = pos + 1 & m;
                }
                b[pos] = value;
            }
        }
        mask = m;
        maxSize = (int) (capacity * 0.75f);
        keys = b;
    }

    // Scrambles the hash code the same way the owner does when it probes.
    private static int mix(int x) {
        int h = x * -1640531527;
        return h ^ h >>> 16;
    }
}
