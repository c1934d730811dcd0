/*
 * Holds the weather glance's figure: current, low and high temperatures, their unit, humidity,
 * wind speed, an icon and a description.
 */
package com.normevo.larchmont.model.newdesign.home;

/**
 * The figure of the weather glance.
 */
public class Weather {
    /**
     * The three temperatures are whole numbers with no unit of their own; unitDegree names the
     * unit they are in.
     */
    private int temp;
    private int tempMin;
    private int tempMax;
    private String unitDegree;
    private int humidity;
    /**
     * Wind speed is the only fractional figure here.
     */
    private double windSpeed;
    private String icon;
    private String weatherDesc;

    public int getTemp() {
        return temp;
    }

    public int getTempMin() {
        return tempMin;
    }

    public int getTempMax() {
        return tempMax;
    }

    public String getUnitDegree() {
        return unitDegree;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public String getIcon() {
        return icon;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }
}
