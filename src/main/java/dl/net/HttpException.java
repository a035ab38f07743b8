/*
 * Checked exception for HTTP failures, carrying the status code alongside the message.
 */
package dl.net;

public class HttpException extends Exception {
    public int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
