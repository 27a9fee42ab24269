/*
 * Stand-in for the maker's API client: asks for the order types.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetOrderTypeListReq extends RequestWork {
}
