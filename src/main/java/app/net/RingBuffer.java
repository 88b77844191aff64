/*
 * Fixed-capacity FIFO of objects. put throws when the buffer is full and take returns null when it
 * is empty, so callers check size while holding the buffer's monitor.
 */
package app.net;

public final class RingBuffer {

	public Object[] buffer;

	public int writeIndex;

	public int readIndex;

	public int size;

	public Object lock;

	public final synchronized void put(Object obj) {
		if (size >= buffer.length) {
			throw new IllegalStateException();
		}

		synchronized (lock) {
			int i = writeIndex;

			// The indices only grow and are reduced modulo capacity: with 50 slots, writeIndex 52
			// writes slot 2.
			buffer[i % buffer.length] = obj;
			writeIndex = i + 1;
			size++;

			notify();
		}
	}

	public final void clear() {
		synchronized (lock) {
			writeIndex = 0;
			readIndex = 0;
			size = 0;

			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = null;
			}
		}
	}

	public final synchronized Object take() {
		Object result = null;

		synchronized (lock) {
			if (size != 0) {
				int i = readIndex;
				int j = i % buffer.length;

				result = buffer[j];
				buffer[j] = null;
				readIndex = i + 1;
				size--;

				notify();

				// Emptying the buffer resets both indices to 0, which keeps them small while the
				// queue keeps draining.
				if (size == 0) {
					clear();
				}
			}
		}

		return result;
	}
}
