/*
 * Stand-in for the maker's API client: the SMS notice templates.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenNotice;

import java.util.List;

public class GetNoticeListResp extends ResponseWork {

    private List<OpenNotice> data;

    public List<OpenNotice> getData() {
        return data;
    }

    public void setData(List<OpenNotice> data) {
        this.data = data;
    }
}
