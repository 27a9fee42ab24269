/*
 * Stand-in for the maker's API client: a point in degrees.
 */
package com.work.api.open.model.client;

public class OpenPoint {

    private double lat;
    private double lng;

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
}
