/*
 * Stand-in for the maker's API client: the order types.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenOrderType;

import java.util.List;

public class GetOrderTypeListResp extends ResponseWork {

    private List<OpenOrderType> data;

    public List<OpenOrderType> getData() {
        return data;
    }

    public void setData(List<OpenOrderType> data) {
        this.data = data;
    }
}
