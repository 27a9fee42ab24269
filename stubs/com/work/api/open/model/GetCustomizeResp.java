/*
 * Stand-in for the maker's API client: the custom fields of a new task.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenCustomize;

import java.util.List;

public class GetCustomizeResp extends ResponseWork {

    private List<OpenCustomize> data;

    public List<OpenCustomize> getData() {
        return data;
    }

    public void setData(List<OpenCustomize> data) {
        this.data = data;
    }
}
