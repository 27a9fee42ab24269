/*
 * Stand-in for the maker's API client: asks for the mini-program page that shares a task.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSharePathReq extends RequestWork {

    private String schedulingId;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }
}
