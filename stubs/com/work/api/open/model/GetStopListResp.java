/*
 * Stand-in for the maker's API client: the stops, by their letters.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenStop;

import java.util.List;

public class GetStopListResp extends ResponseWork {

    private List<OpenStop> data;

    public List<OpenStop> getData() {
        return data;
    }

    public void setData(List<OpenStop> data) {
        this.data = data;
    }
}
