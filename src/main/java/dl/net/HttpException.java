package dl.net;

public class HttpException extends Exception {
    public int statusCode;

    public HttpException(int i, String str) {
        super(str);
        this.statusCode = i;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
