/*
 * Stand-in for the maker's API client: asks for the SMS notice templates.
 */
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetNoticeListReq extends RequestWork {
}
