/*
 * Stand-in for the maker's API client: a task's stored route: the path, the ways with their arrival dates and times, the
 *  distance in metres, the duration in seconds and the price.
 */
package com.work.api.open.model.client;

import java.util.List;

public class OpenRoute {

    private List<OpenPoint> pathPoints;
    private List<OpenPoint> waysPoints;
    private List<String> waysNames;
    private List<String> arrDates;
    private List<String> arrTimes;
    private float estMile;
    private float estTime;
    private String price;

    public List<OpenPoint> getPathPoints() {
        return pathPoints;
    }

    public void setPathPoints(List<OpenPoint> pathPoints) {
        this.pathPoints = pathPoints;
    }

    public List<OpenPoint> getWaysPoints() {
        return waysPoints;
    }

    public void setWaysPoints(List<OpenPoint> waysPoints) {
        this.waysPoints = waysPoints;
    }

    public List<String> getWaysNames() {
        return waysNames;
    }

    public void setWaysNames(List<String> waysNames) {
        this.waysNames = waysNames;
    }

    public List<String> getArrDates() {
        return arrDates;
    }

    public void setArrDates(List<String> arrDates) {
        this.arrDates = arrDates;
    }

    public List<String> getArrTimes() {
        return arrTimes;
    }

    public void setArrTimes(List<String> arrTimes) {
        this.arrTimes = arrTimes;
    }

    public float getEstMile() {
        return estMile;
    }

    public void setEstMile(float estMile) {
        this.estMile = estMile;
    }

    public float getEstTime() {
        return estTime;
    }

    public void setEstTime(float estTime) {
        this.estTime = estTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
