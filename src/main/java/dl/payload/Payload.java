package dl.payload;

/**
 * What a message sent through {@link dl.sender.MessageSender} carries: the code of the action its tap asks for.
 */
public class Payload {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
