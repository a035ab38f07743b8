/*
 * Presenter contract for the weather screen, bound to WeatherView and adding nothing to
 * BasePresenter.
 */
package dl.weather.mvp;

import dl.mvp.BasePresenter;

public interface WeatherPresenter extends BasePresenter<WeatherView> {
}
