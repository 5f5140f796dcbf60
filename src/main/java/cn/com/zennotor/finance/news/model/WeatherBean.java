package cn.com.zennotor.finance.news.model;

/**
 * A city and its weather area code, from assets/weather.xml ({@code <WeatherBean cityName=".." code=".."/>}).
 */
public class WeatherBean {
    private String cityName;
    private String code;

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }
}
