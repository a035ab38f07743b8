/*
 * A generic bus and queue message carrying an integer code, an integer type, a payload and timing
 * fields. Code and type are separate fields; the int constructors set both to the same value,
 * while the no-argument constructor leaves both at zero. getData and getPayload read the same
 * field.
 */
package dl.message;

import com.vallelia.cleaner.StringDecryptor;

public class EventMessage<T> {
    /**
     * 附加字段名称
     */
    private String label;

    /**
     * 附加字段
     */
    public T payload;
    /**
     * 类型
     */
    public int code;
    /**
     * 时间戳
     */
    public long timestamp;

    public long expireTime;
    /**
     * 时效性
     */
    public long delay;

    /**
     * 事件类型
     */
    public int type;

    public EventMessage() {
    }

    /** A bus event: its code is also its type, for subscribers that read either. */
    public EventMessage(int code) {
        this.code = code;
        this.type = code;
    }

    /**
     * Delegates to the int constructor, so code and type both equal the given code before the
     * payload is set.
     */
    public EventMessage(int code, T payload) {
        this(code);
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    /**
     * Alias of getPayload; setData likewise writes payload.
     */
    public T getData() {
        return payload;
    }

    public void setData(T data) {
        this.payload = data;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds the text from decrypted prefixes, each followed by one field's value, and closes
        // with a brace. A null label or payload prints as null.
        return StringDecryptor.decrypt("") + label +
                StringDecryptor.decrypt("") + payload +
                StringDecryptor.decrypt("") + code +
                StringDecryptor.decrypt("") + timestamp +
                StringDecryptor.decrypt("") + expireTime +
                StringDecryptor.decrypt("") + delay  +
                StringDecryptor.decrypt("") + type +
                '}';
    }
}
