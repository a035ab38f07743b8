package app.launch;

/**
 * Mutable holder for one string, which StoreWriter persists through DataStore.
 */
public class PayloadHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
