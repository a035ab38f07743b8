/*
 * Keeps device identifiers consistent across a singly linked chain of key-value stores. Each
 * resolve method wraps resolve with a ValueAgent that knows one identifier's key, validity test
 * and equality test, and whose merge calls the same method on the next store. A store swaps in its
 * own saved copy when the incoming value is invalid, passes the result down the chain, and writes
 * back whatever the tail returns if it differs from what it holds. Subclasses supply the storage
 * through getValue, getValues, putValue and putValues, and setHandler and propagate walk the same
 * chain.
 */
package dl.device;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class DeviceIdStore {
    /**
     * Storage key for the JSON-array identifier list handled by resolveUdidList.
     */
    private static final String UDIDLIST = "udid_list";

    /**
     * Following store in the chain; null marks this store as the tail, which is where resolve
     * picks the final value.
     */
    public DeviceIdStore next;
    /**
     * Set on every store in the chain at once by setHandler.
     */
    public Handler handler;

    /**
     * Per-identifier strategy used by resolve: read and write this store's copy, test validity and
     * equality, and hand the value to the next store through merge.
     */
    public interface ValueAgent<L> {
        /**
         * Each agent below forwards to the matching resolve method of nextStore and returns value
         * unchanged when there is none.
         */
        L merge(L value, L fallback, DeviceIdStore nextStore);

        boolean equalValues(L first, L second);

        L read();

        boolean isValid(L value);

        void write(L value);
    }

    /**
     * Only forwards the key down the chain, so a call on the head reaches every store that
     * overrides this.
     */
    public void propagate(String key) {
        DeviceIdStore nextStore = this.next;
        if (nextStore != null) {
            nextStore.propagate(key);
        }
    }

    // Falls back to the stored value when the given one is invalid; with a next store in the chain
    // the value is resolved there, otherwise the result is written back when it changed.
    public final <T> T resolve(T value, T fallback, ValueAgent<T> valueAgent) {
        // A null agent is rejected before any store is read.
        if (valueAgent == null) {
            throw new IllegalArgumentException("agent == null");
        }
        DeviceIdStore nextStore = this.next;
        // Both validity flags are taken before value may be replaced, so valueValid below still
        // describes the caller's argument, not the stored copy.
        T stored = valueAgent.read();
        boolean valueValid = valueAgent.isValid(value);
        boolean storedValid = valueAgent.isValid(stored);
        if (!valueValid && storedValid) {
            value = stored;
        }
        // Not the tail: the rest of the chain settles the value and this store only mirrors it.
        // With stores A→B, A holding a valid id u and B empty, A.resolveUdid(null, g) swaps in u,
        // B writes and returns u, and A, already holding u, writes nothing.
        if (nextStore != null) {
            T merged = valueAgent.merge(value, fallback, nextStore);
            if (!valueAgent.equalValues(merged, stored)) {
                valueAgent.write(merged);
            }
            return merged;
        }
        boolean useFallback = false;
        // At the tail, the fallback is used only when neither the argument nor the stored copy is
        // valid; otherwise the chosen value becomes the result.
        if (!valueValid && !storedValid) {
            useFallback = true;
        } else {
            fallback = value;
        }
        // Writes when a valid fallback was used, or when the caller passed a valid value that
        // differs from the stored one. A stored value swapped in for an invalid argument is
        // returned without being rewritten, and when all three are invalid nothing is written and
        // the invalid fallback is returned.
        if (useFallback && valueAgent.isValid(fallback) || valueValid && !valueAgent.equalValues(fallback, stored)) {
            valueAgent.write(fallback);
        }
        return fallback;
    }

    /**
     * Sets the handler from the tail back to the head, since each store recurses before assigning
     * its own.
     */
    public void setHandler(Handler handler) {
        DeviceIdStore nextStore = this.next;
        if (nextStore != null) {
            nextStore.setHandler(handler);
        }
        this.handler = handler;
    }

    /**
     * Backing storage primitives that each subclass implements; the resolve methods call them only
     * with their fixed keys.
     */
    public abstract void putValue(String key, String value);

    public abstract void putValues(String key, String[] values);

    /**
     * Resolves the SIM serial list under key sim_serial_number; any non-null, non-empty array
     * counts as valid.
     */
    public String[] resolveSimSerials(final String[] simSerials, final String[] fallbackSimSerials) {
        return resolve(simSerials, fallbackSimSerials, new ValueAgent<String[]>() {
            @Override
            public boolean isValid(String[] value) {
                return value != null && value.length > 0;
            }

            @Override
            public String[] merge(String[] value, String[] fallback, DeviceIdStore nextStore) {
                if (nextStore != null) {
                    return nextStore.resolveSimSerials(value, fallback);
                }
                return value;
            }

            @Override
            public String[] read() {
                return getValues("sim_serial_number");
            }

            @Override
            public void write(String[] value) {
                putValues("sim_serial_number", value);
            }

            @Override
            public boolean equalValues(String[] first, String[] second) {
                // The same reference, including both null, counts as equal.
                if (first == second) {
                    return true;
                }
                if (first == null || second == null || first.length != second.length) {
                    return false;
                }
                // Order-insensitive: each serial of first must match some entry of second under
                // IdValidator.equal, and the length check runs first. Duplicates are not counted,
                // so {a, a} matches {a, b}.
                for (String serial : first) {
                    boolean found = false;
                    for (String other : second) {
                        // The || found only keeps the flag set once a match is seen; the inner
                        // loop does not stop early.
                        if (IdValidator.equal(other, serial) || found) {
                            found = true;
                        }
                    }
                    if (!found) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public abstract String getValue(String key);

    /**
     * Client UDID under key clientudid, validated and compared through IdValidator.
     */
    public String resolveClientUdid(final String clientUdid, final String fallbackClientUdid) {
        return resolve(clientUdid, fallbackClientUdid, new ValueAgent<String>() {
            @Override
            public boolean isValid(String value) {
                return IdValidator.isValid(value);
            }

            @Override
            public String merge(String value, String fallback, DeviceIdStore nextStore) {
                return nextStore != null ? nextStore.resolveClientUdid(value, fallback) : value;
            }

            @Override
            public String read() {
                return getValue("clientudid");
            }

            @Override
            public void write(String value) {
                putValue("clientudid", value);
            }

            @Override
            public boolean equalValues(String first, String second) {
                return IdValidator.equal(first, second);
            }
        });
    }

    /**
     * Device ID under key device_id; any non-empty string is valid.
     */
    public String resolveDeviceId(final String deviceId, final String fallbackDeviceId) {
        return resolve(deviceId, fallbackDeviceId, new ValueAgent<String>() {
            @Override
            public boolean isValid(String value) {
                return !TextUtils.isEmpty(value);
            }

            @Override
            public String merge(String value, String fallback, DeviceIdStore nextStore) {
                return nextStore != null ? nextStore.resolveDeviceId(value, fallback) : value;
            }

            @Override
            public String read() {
                return getValue("device_id");
            }

            @Override
            public void write(String value) {
                putValue("device_id", value);
            }

            @Override
            public boolean equalValues(String first, String second) {
                return IdValidator.equal(first, second);
            }
        });
    }

    public abstract String[] getValues(String key);

    public String resolveOpenUdid(String openUdid, String fallbackOpenUdid) {
        return resolve(openUdid, fallbackOpenUdid, new ValueAgent<String>() {
            @Override
            public boolean isValid(String value) {
                return IdValidator.isValid(value);
            }

            @Override
            public String merge(String value, String fallback, DeviceIdStore nextStore) {
                return nextStore != null ? nextStore.resolveOpenUdid(value, fallback) : value;
            }

            @Override
            public String read() {
                return getValue("openudid");
            }

            @Override
            public void write(String value) {
                putValue("openudid", value);
            }

            @Override
            public boolean equalValues(String first, String second) {
                return IdValidator.equal(first, second);
            }
        });
    }

    public String resolveUdid(String udid, String fallbackUdid) {
        return resolve(udid, fallbackUdid, new ValueAgent<String>() {
            @Override
            public boolean isValid(String value) {
                return IdValidator.isValid(value);
            }

            @Override
            public String merge(String value, String fallback, DeviceIdStore nextStore) {
                return nextStore != null ? nextStore.resolveUdid(value, fallback) : value;
            }

            @Override
            public String read() {
                return getValue("udid");
            }

            @Override
            public void write(String value) {
                putValue("udid", value);
            }

            @Override
            public boolean equalValues(String first, String second) {
                return IdValidator.equal(first, second);
            }
        });
    }

    /**
     * Serial number under key serial_number; empty text and the literal "unknown" are both
     * invalid, so they fall back to the stored or supplied value.
     */
    public String resolveSerialNumber(String serialNumber, String fallbackSerialNumber) {
        return resolve(serialNumber, fallbackSerialNumber, new ValueAgent<String>() {
            @Override
            public boolean isValid(String value) {
                return !TextUtils.isEmpty(value) && !TextUtils.equals(value, "unknown");
            }

            @Override
            public String merge(String value, String fallback, DeviceIdStore nextStore) {
                return nextStore != null ? nextStore.resolveSerialNumber(value, fallback) : value;
            }

            @Override
            public String read() {
                return getValue("serial_number");
            }

            @Override
            public void write(String value) {
                putValue("serial_number", value);
            }

            @Override
            public boolean equalValues(String first, String second) {
                return IdValidator.equal(first, second);
            }
        });
    }

    /**
     * Resolves a JSON array string of identifiers stored under the key in UDIDLIST.
     */
    public String resolveUdidList(final String udidList, final String fallbackUdidList) {
        ValueAgent<String> agent = new ValueAgent<String>() {
            private boolean isValidJsonList(String value) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Malformed JSON is printed and treated as invalid, the same as empty
                        // text.
                        return DidChecker.isValidDidArray(new JSONArray(value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public String read() {
                return getValue(UDIDLIST);
            }

            @Override
            public void write(String value) {
                putValue(UDIDLIST, value);
            }

            private boolean sameUdidList(String first, String second) {
                // Two values count as equal when both pass DidChecker.isValidDid, even if their
                // text differs, or when they are equal non-null strings.
                if ((DidChecker.isValidDid(first) && DidChecker.isValidDid(second)) || (first != null && first.equals(second))) {
                    return true;
                }
                return false;
            }

            @Override
            public String merge(String value, String fallback, DeviceIdStore nextStore) {
                return nextStore != null ? nextStore.resolveUdidList(value, fallback) : value;
            }

            @Override
            public boolean equalValues(String first, String second) {
                return sameUdidList(first, second);
            }

            @Override
            public boolean isValid(String value) {
                return isValidJsonList(value);
            }
        };
        return resolve(udidList, fallbackUdidList, agent);
    }
}
