package app.semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import me.y_2;

public final class SemaphoreSegment extends y_2<SemaphoreSegment> {

        public final AtomicReferenceArray slots;

        /**
         * The slot array size is fixed when the segment is created.
         */
        public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
            super(id, prev, pointers);
            slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);
        }

        @Override
        public final int g() {
            return SemaphoreConstants.SEGMENT_SIZE;
        }

        /**
         * The slot is marked CANCELLED before i() runs, so i() sees the updated slot.
         */
        @Override
        public final void h(int index, kotlin.coroutines.CoroutineContext context) {
            slots.set(index, SemaphoreConstants.CANCELLED);
            this.i();
        }

        @Override
        public final String toString() {
            // The id comes from the inherited field c_4.
            return "SemaphoreSegment[id=" + this.c_4 + ", hashCode=" + hashCode() + ']';
        }
    }
