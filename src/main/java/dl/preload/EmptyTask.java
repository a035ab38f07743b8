/*
 * Offers a static run method whose body is empty.
 */
package dl.preload;

public class EmptyTask {
    public static void run() {
    }
}
