package dl.net;

import java.util.Map;

public interface HttpService {
    String get(String str, Map<String, String> map) throws HttpException;

    String post(String str, byte[] bArr, String str2) throws HttpException;

    String postWithHeaders(String str, byte[] bArr, Map<String, String> map) throws HttpException;

    byte[] postForBytes(String str, byte[] bArr, Map<String, String> map) throws HttpException;
}
