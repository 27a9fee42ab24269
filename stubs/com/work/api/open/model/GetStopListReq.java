/*
 * Stand-in for the maker's API client: asks for the stops.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetStopListReq extends RequestWork {
}
