/*
 * Declares a source that accepts subscribers of its element type or any supertype.
 */
package dl.reactive;

public interface Publisher<T> {
	void subscribe(Subscriber<? super T> s);
}
