/*
 * Stand-in for the maker's API client: asks for the list of one date: tasks, drivers or vehicles by type.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSchedulingListReq extends RequestWork {

    private String date;
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
