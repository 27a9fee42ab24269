/*
 * Stand-in for the maker's API client: the page that shares the task.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenShare;

public class GetSharePathResp extends ResponseWork {

    private OpenShare data;

    public OpenShare getData() {
        return data;
    }

    public void setData(OpenShare data) {
        this.data = data;
    }
}
