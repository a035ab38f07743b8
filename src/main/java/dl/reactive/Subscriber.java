/*
 * Callbacks a subscriber receives: its subscription handle, each element, an error, or completion.
 */
package dl.reactive;

public interface Subscriber<T> {
	void onSubscribe(Subscription s);

	void onNext(T elem);

	void onError(Throwable t);

	void onComplete();
}
