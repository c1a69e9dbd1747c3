/*
 * Holds one set of outdoor readings as strings (temperature, humidity, air quality, weather
 * condition and sunUpOrDown) together with an integer id and index. The readings are stored as
 * given with no parsing or range checks, so any numeric use needs conversion by the caller. id and
 * index read 0 until set.
 */
package com.solrelin.wywl.wygateway.bean;

public class OutsideLinkage {

    private String temperature;
    private String humidity;
    private String airQuality;
    private String  weatherCondition;

    public String getWeatherCondition() {
        return weatherCondition;
    }

    public void setWeatherCondition(String weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    /**
     * Declared after the accessors above but behaves like the other fields, since declaration
     * order has no effect on the bean.
     */
    private String sunUpOrDown;

    private int id;
    private int index;

    public String getSunUpOrDown() {
        return sunUpOrDown;
    }

    public void setSunUpOrDown(String sunUpOrDown) {
        this.sunUpOrDown = sunUpOrDown;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
