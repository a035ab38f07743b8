package dl.holder;

/**
 * The holder of a string value.
 */

public class StringHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
