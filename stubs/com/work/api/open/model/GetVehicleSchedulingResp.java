/*
 * Stand-in for the maker's API client: the vehicles with their drivers and their tasks in the window.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenVehicle;

import java.util.List;

public class GetVehicleSchedulingResp extends ResponseWork {

    private List<OpenVehicle> data;

    public List<OpenVehicle> getData() {
        return data;
    }

    public void setData(List<OpenVehicle> data) {
        this.data = data;
    }
}
