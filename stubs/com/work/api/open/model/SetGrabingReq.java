/*
 * Stand-in for the maker's API client: opens a task for drivers to grab.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class SetGrabingReq extends RequestWork {

    private String schedulingId;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }
}
