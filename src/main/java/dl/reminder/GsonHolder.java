/*
 * compute returns a Gson with default settings. ApkRetriever hands this single INSTANCE to
 * LazyFactory to back its gson field.
 */
package dl.reminder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class GsonHolder extends FunctionBase implements Lazy<Gson> {

    public static final GsonHolder INSTANCE = new GsonHolder();

    @Override
    public final Gson compute() {
        return new GsonBuilder().create();
    }

    GsonHolder() {
        super(0);
    }

}
