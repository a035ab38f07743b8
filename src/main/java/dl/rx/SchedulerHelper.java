/*
 * Applies the usual RxJava threading to a Single: subscription work runs on the io scheduler and
 * results arrive on the Android main thread.
 */
package dl.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerHelper {
    public static <T> SingleSource<T> applySchedulers(Single<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
