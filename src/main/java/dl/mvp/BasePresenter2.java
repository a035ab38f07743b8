package dl.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The base of the presenters: holds the attached view and the Rx subscriptions, which end when the view detaches.
 */
public abstract class BasePresenter2<V> implements BasePresenter<V> {

    public V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attach(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
        disposables.clear();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
