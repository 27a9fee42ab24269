/*
 * Stand-in for the maker's API client: an order type and its price rule: a start price plus a price per kilometre.
 */
package com.work.api.open.model.client;

public class OpenOrderType {

    private String id;
    private String typeName;
    private String name;
    private String value;
    private String cityName;
    private String driverVehicleType;
    private double startPrice;
    private double pricePerKm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDriverVehicleType() {
        return driverVehicleType;
    }

    public void setDriverVehicleType(String driverVehicleType) {
        this.driverVehicleType = driverVehicleType;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public double getPricePerKm() {
        return pricePerKm;
    }
}
