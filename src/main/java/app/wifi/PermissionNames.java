/*
 * Builds a fresh array of five decoded permission-name strings on each call to permissions().
 */
package app.wifi;

import com.vallelia.cleaner.StringDecryptor;

public class PermissionNames {
    public String[] permissions(){
        return new String[] {
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
    }
}
