/*
 * Adds one FetchRequest to a worker's queue, blocking on the queue's monitor until a slot is free.
 */
package app.net;

public final class RequestEnqueuer implements Runnable {
	public final HttpLoader.Worker worker;

	public final FetchRequest request;

	public RequestEnqueuer(HttpLoader.Worker worker, FetchRequest request) {
		this.worker = worker;
		this.request = request;
	}

	@Override
	public final void run() {
		try {
			final RingBuffer queue = worker.queue;
			final FetchRequest req = request;
			synchronized (queue) {
				if (req == null) {
					throw new NullPointerException();
				}
				// wait until the queue has room for the request
				while (queue.size >= queue.buffer.length) {
					queue.wait();
				}
				queue.put(req);
			}
		} catch (InterruptedException ignored) {
		}
	}
}
