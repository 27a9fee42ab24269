/*
 * Stand-in for the maker's API client: the rows of the list asked for.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenScheduling;

import java.util.List;

public class GetSchedulingListResp extends ResponseWork {

    private List<OpenScheduling> data;

    public List<OpenScheduling> getData() {
        return data;
    }

    public void setData(List<OpenScheduling> data) {
        this.data = data;
    }
}
