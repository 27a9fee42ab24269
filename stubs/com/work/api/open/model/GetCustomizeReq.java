/*
 * Stand-in for the maker's API client: asks for the custom fields a new task has.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetCustomizeReq extends RequestWork {
}
