/*
 * Transport abstraction for HTTP: a GET with headers and POSTs returning text or raw bytes. Each
 * call reports failure through HttpException.
 */
package dl.net;

import java.util.Map;

public interface HttpService {
    String get(String url, Map<String, String> headers) throws HttpException;

    String post(String url, byte[] data, String contentType) throws HttpException;

    String postWithHeaders(String url, byte[] data, Map<String, String> headers) throws HttpException;

    byte[] postForBytes(String url, byte[] data, Map<String, String> headers) throws HttpException;
}
