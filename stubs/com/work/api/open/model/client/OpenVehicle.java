/*
 * Stand-in for the maker's API client: a vehicle with its driver and, when asked for, its tasks.
 */
package com.work.api.open.model.client;

import java.util.List;

public class OpenVehicle {

    private String id;
    private String plateNo;
    private String vehicleName;
    private String vehicleModel;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private List<OpenScheduling> schedulings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public List<OpenScheduling> getSchedulings() {
        return schedulings;
    }

    public void setSchedulings(List<OpenScheduling> schedulings) {
        this.schedulings = schedulings;
    }
}
