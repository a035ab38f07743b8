/*
 * Base for suppliers that read an identifier string from a bound service. A subclass supplies the
 * Intent and a converter from the service interface to a String, and getId hands both to
 * ServiceQuery. Support is checked once per instance through a LazyValue keyed on serviceName.
 */
package dl.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class AbstractIdProvider<SERVICE> implements IdSupplier2 {

    public LazyValue<Boolean> isSupported = new LazyValue<Boolean>() {

        @Override
        public Boolean compute(Object[] params) {
            return DidChecker.check((Context) params[0], serviceName);
        }
    };

    public final String serviceName;

    public AbstractIdProvider(String serviceName) {
        this.serviceName = serviceName;
    }


    @Override
    public IdSupplier2.OaidResult getId(Context context) {
        String id = new ServiceQuery<>(context, createIntent(context), createConverter()).query();
        // A null or empty result yields null rather than an empty result object.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        IdSupplier2.OaidResult result = new IdSupplier2.OaidResult();
        result.id = id;
        return result;
    }

    public abstract Intent createIntent(Context context);

    public abstract ServiceQuery.Converter<SERVICE, String> createConverter();

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        // Once computed, the cached answer is reused even when a different Context is passed.
        return isSupported.get(context);
    }



}
