/*
 * Stand-in for the maker's API client: a stop; on the form it also carries its arrival, its way index and the leg to it.
 */
package com.work.api.open.model.client;

public class OpenStop extends OpenStickyData {

    private static final long serialVersionUID = 1L;

    private String id;
    private String stopName;
    private double lat;
    private double lng;
    private String date;
    private String time;
    private int waysIndex;
    private float distance;
    private float duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWaysIndex() {
        return waysIndex;
    }

    public void setWaysIndex(int waysIndex) {
        this.waysIndex = waysIndex;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
