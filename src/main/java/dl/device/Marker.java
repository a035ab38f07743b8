package dl.device;

/**
 * Declares no methods, so implementing it adds no behavior.
 */
public interface Marker {

} // end interface Marker
