/*
 * Stand-in for the maker's API client: what was done to the task, oldest first.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenHistory;

import java.util.List;

public class GetOperationsHistoryResp extends ResponseWork {

    private List<OpenHistory> data;

    public List<OpenHistory> getData() {
        return data;
    }

    public void setData(List<OpenHistory> data) {
        this.data = data;
    }
}
