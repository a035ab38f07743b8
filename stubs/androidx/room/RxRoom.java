// Stand-in for Room's RxJava 2 support (androidx.room:room-rxjava2, class androidx.room.RxRoom): not the real
// artifact, which no registry here serves. It has only the two methods that Room 2.6.1's generated DAO code calls
// for the Flowable and Observable query return types of com.d.database. Each subscription runs the query on the
// database's query executor (the transaction executor when the query runs in a transaction), and runs it again
// whenever the database's InvalidationTracker reports a change to one of the query's tables.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
                                                 String[] tableNames, Callable<T> callable) {
        return createObservable(database, inTransaction, tableNames, callable).toFlowable(BackpressureStrategy.LATEST);
    }

    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction,
                                                     String[] tableNames, Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        Observable<Object> changes = Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            // the first run of the query
            emitter.onNext(tableNames);
        });
        // a query that returns null gives no item
        return changes.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
                .concatMapMaybe(change -> Maybe.fromCallable(callable));
    }
}
