/*
 * Stand-in for the maker's API client: deletes the tasks whose ids it lists, comma-separated.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class RemoveSchedulingReq extends RequestWork {

    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
