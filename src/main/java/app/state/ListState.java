/*
 * Resource wrapper around a list of WifiNetwork values, tagged LOADING, SUCCESS or ERROR through
 * static factories. Loading and success states also carry one WifiNetwork item. The error state
 * carries an integer code instead, so item is null there and errorCode is 0 in the other states.
 */
package app.state;

import androidx.annotation.NonNull;

import java.util.List;

import dl.resource.BaseResource;
import dl.wifi.WifiNetwork;

public class ListState<T, I> extends BaseResource<List<WifiNetwork>> {
    private WifiNetwork item;

    protected ListState(WifiNetwork item, @NonNull List<WifiNetwork> data, @NonNull ResultState state) {
        super(data, state);
        this.item = item;
    }

    public static ListState loading(List<WifiNetwork> data, WifiNetwork item) {
        return new ListState(item, data, ResultState.LOADING);
    }

    public static ListState success(List<WifiNetwork> data, WifiNetwork item) {
        return new ListState(item, data, ResultState.SUCCESS);
    }

    public static ListState error(List<WifiNetwork> data, int errorCode) {
        return new ListState(data, ResultState.ERROR, errorCode);
    }

    public int getErrorCode() {
        return errorCode;
    }

    private int errorCode;

    protected ListState(@NonNull List<WifiNetwork> data,@NonNull ResultState state,int errorCode) {
        super(data, state);
        this.errorCode = errorCode;
    }

    public WifiNetwork getItem() {
        return item;
    }
}
