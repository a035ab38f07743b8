/*
 * Callbacks through which a weather presenter drives its screen: a loading indicator, an empty
 * state, the live district weather and the forecast list.
 */
package dl.weather.mvp;

import dl.mvp.BaseView;
import data.region.DistrictDetail;
import data.region.DistrictList;

public interface WeatherView extends BaseView {

    void showLoading(String s);

    void hideLoading();

    void showNoData();

    void showLiveWeather(DistrictDetail liveWeather);

    void showForestWeather(DistrictList weatherBean);
}
