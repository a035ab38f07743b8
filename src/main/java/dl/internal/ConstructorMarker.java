package dl.internal;

/**
 * Marks a synthetic constructor parameter; never instantiated.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
