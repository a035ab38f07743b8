/*
 * Supplies a fresh random UUID string on each call, ignoring any arguments passed.
 */
package dl.device;

import java.util.UUID;

public class UuidProvider {
    public static ArgsSupplier<String> uuidGenerator = new ArgsSupplier<String>() {
        @Override
        public String supply(Object... args) {
            return UUID.randomUUID().toString();
        }
    };
}
