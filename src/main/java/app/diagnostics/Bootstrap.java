/*
 * Offers a static init entry point whose body does nothing.
 */
package app.diagnostics;

public class Bootstrap {

    public static void init() {
    }
}
