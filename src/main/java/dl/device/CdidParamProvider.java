/*
 * Adds a "cdid" field to a JSON object, using the value CdidStore loads under the key held in
 * AppConfig. The return value reports whether the field was added.
 */
package dl.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdidParamProvider extends ParamProvider {

    public final AppConfig config;

    public CdidParamProvider(final AppConfig config) {
        super(true, false);
        this.config = config;
    }

    @Override
    public boolean fill(JSONObject json) throws JSONException {
        final String cdidValue = CdidStore.load(config.cdidKey);
        if (!TextUtils.isEmpty(cdidValue)) {
            json.put("cdid", cdidValue);
            return true;
        } else {
            return false;
        }
    }
}
