/*
 * Stand-in for the maker's API client: gives a task to a vehicle and its driver.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class AssignDriverReq extends RequestWork {

    private String schedulingId;
    private String vehicleId;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
