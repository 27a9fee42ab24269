/*
 * Stand-in for the maker's API client: sets the status of the tasks whose ids it lists, comma-separated.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateStatusReq extends RequestWork {

    private String ids;
    private int schedulingStatus;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
