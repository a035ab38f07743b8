/*
 * Each method throws a NullPointerException whose message is the given text when the value is
 * null, and returns normally otherwise.
 */
package dl.internal;

/**
 * Null checks for parameters and expression values.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            // The parameter name becomes the exception message, so the failing argument can be
            // read from the stack trace.
            throw new NullPointerException(name);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            // Same as the check above, with a free-form message.
            throw new NullPointerException(message);
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression);
        }
    }
}
