package dl.resource;

/**
 * A loaded value and the state of its loading, as a screen observes it.
 */
public class BaseResource<T> {

    public enum ResultState {
        LOADING, SUCCESS, ERROR
    }

    public final T data;
    public final ResultState state;

    public BaseResource(T data, ResultState state) {
        this.data = data;
        this.state = state;
    }
}
