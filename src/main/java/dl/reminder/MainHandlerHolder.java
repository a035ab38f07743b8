/*
 * compute returns a Handler bound to the main looper, so work posted through it runs on the UI
 * thread. ApkRetriever backs mainHandler with this INSTANCE.
 */
package dl.reminder;

import android.os.Handler;
import android.os.Looper;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class MainHandlerHolder extends FunctionBase implements Lazy<Handler> {

    public static final MainHandlerHolder INSTANCE = new MainHandlerHolder();

    @Override
    public final Handler compute() {
        return new Handler(Looper.getMainLooper());
    }

    MainHandlerHolder() {
        super(0);
    }

}
