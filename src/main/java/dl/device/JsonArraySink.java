/*
 * Contract for a target that accepts a JSON array under a key and can report whether it is
 * available to do so.
 */
package dl.device;

import org.json.JSONArray;

public interface JsonArraySink {
    boolean isAvailable();
    void putArray(String key, JSONArray array);
}
