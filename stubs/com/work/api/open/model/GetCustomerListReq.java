/*
 * Stand-in for the maker's API client: asks for the customers of a type.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetCustomerListReq extends RequestWork {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
