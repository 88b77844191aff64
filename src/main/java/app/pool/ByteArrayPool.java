/*
 * Pools byte arrays for reuse, keeping at most 4096 bytes in total. Each pooled array sits in two
 * lists: bySize, sorted by length for best-fit lookup, and insertionOrder, for evicting the oldest
 * first. All methods are synchronized on the pool.
 */
package app.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ByteArrayPool {
    public static final Comparator<byte[]> sizeComparator = new Comparator<byte[]>() {
        @Override
        public final int compare(byte[] a, byte[] b) {
            // Lengths are never negative, so this subtraction cannot overflow.
            return a.length - b.length;
        }
    };

    public final int sizeLimit;
    public final ArrayList<byte[]> insertionOrder;
    public final ArrayList<byte[]> bySize;
    public int currentSize;

    public ByteArrayPool() {
        this.insertionOrder = new ArrayList<>();
        this.bySize = new ArrayList<>(64);
        this.sizeLimit = 4096;
        this.currentSize = 0;
    }

    public final synchronized byte[] get(int len) {
        for (int i = 0; i < bySize.size(); i++) {
            byte[] buffer = bySize.get(i);
            // bySize is ascending, so the first match is the smallest array that fits. It may be
            // longer than asked for and still hold old contents; for example, asking for 100 can
            // return a 128-byte array.
            if (buffer.length >= len) {
                currentSize -= buffer.length;
                bySize.remove(i);
                // Arrays use identity equals, so this removes this exact array.
                insertionOrder.remove(buffer);
                return buffer;
            }
        }
        // On a miss, a fresh zeroed array is allocated. The pool does not track it until put is
        // called.
        return new byte[len];
    }

    public final synchronized void put(byte[] buf) {
        if (buf != null) {
            // An array bigger than the whole limit is dropped instead of pooled. Putting the same
            // array twice stores it twice.
            if (buf.length <= sizeLimit) {
                insertionOrder.add(buf);
                int pos = Collections.binarySearch(bySize, buf, sizeComparator);
                if (pos < 0) {
                    // A miss returns minus the insertion point minus one; for example, -3 becomes
                    // index 2. This keeps bySize sorted.
                    pos = -pos - 1;
                }
                bySize.add(pos, buf);
                currentSize += buf.length;
                trim();
            }
        }
    }

    public final synchronized void trim() {
        // Evicts oldest first. For example, with 3000 bytes pooled, putting 2000 more gives 5000,
        // and the oldest arrays go until the total is 4096 or less.
        while (currentSize > sizeLimit) {
            byte[] buffer = insertionOrder.remove(0);
            bySize.remove(buffer);
            currentSize -= buffer.length;
        }
    }
}
