/*
 * Stand-in for the maker's API client: asks for one task.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSchedulingFromIdReq extends RequestWork {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
