/*
 * Stand-in for the maker's API client: asks for what was done to a task.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetOperationsHistoryReq extends RequestWork {

    private String schedulingId;

    public String getSchedulingId() {
        return schedulingId;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }
}
