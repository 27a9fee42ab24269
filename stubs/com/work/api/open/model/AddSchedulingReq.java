/*
 * Stand-in for the maker's API client: saves a task, a new one when it has no id; its custom fields and route come as JSON.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;
import com.work.api.open.model.client.OpenScheduling;

public class AddSchedulingReq extends RequestWork {

    private OpenScheduling scheduling;
    private String openExtend;
    private String routeJson;

    public OpenScheduling getScheduling() {
        return scheduling;
    }

    public void setScheduling(OpenScheduling scheduling) {
        this.scheduling = scheduling;
    }

    public String getOpenExtend() {
        return openExtend;
    }

    public void setOpenExtend(String openExtend) {
        this.openExtend = openExtend;
    }

    public String getRouteJson() {
        return routeJson;
    }

    public void setRouteJson(String routeJson) {
        this.routeJson = routeJson;
    }
}
