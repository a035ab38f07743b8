/*
 * Handle a subscriber uses to cancel or to ask for more elements.
 */
package dl.reactive;

public interface Subscription {
	void cancel();

	void request(long n);
}
