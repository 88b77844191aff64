package app.semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlinx.coroutines.internal.Segment;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {

        public final AtomicReferenceArray slots;

        /**
         * The slot array size is fixed when the segment is created.
         */
        public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
            super(id, prev, pointers);
            slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);
        }

        @Override
        public final int getNumberOfSlots() {
            return SemaphoreConstants.SEGMENT_SIZE;
        }

        /**
         * The slot is marked CANCELLED before onSlotCleaned() runs, so it sees the updated slot.
         */
        @Override
        public final void onCancellation(int index, Throwable cause, kotlin.coroutines.CoroutineContext context) {
            slots.set(index, SemaphoreConstants.CANCELLED);
            this.onSlotCleaned();
        }

        @Override
        public final String toString() {
            // The id comes from the inherited field id.
            return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
        }
    }
