/*
 * Stand-in for the maker's API client: the price, as the job fee of the data.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenScheduling;

public class ComputeFeeResp extends ResponseWork {

    private OpenScheduling data;

    public OpenScheduling getData() {
        return data;
    }

    public void setData(OpenScheduling data) {
        this.data = data;
    }
}
