/*
 * Declares an empty public class with no fields or methods.
 */
package dl.marker;

public class Placeholder {
}
