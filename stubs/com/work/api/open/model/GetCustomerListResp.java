/*
 * Stand-in for the maker's API client: the customers of the type, by their letters.
 */
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenContacts;

import java.util.List;

public class GetCustomerListResp extends ResponseWork {

    private List<OpenContacts> data;

    public List<OpenContacts> getData() {
        return data;
    }

    public void setData(List<OpenContacts> data) {
        this.data = data;
    }
}
