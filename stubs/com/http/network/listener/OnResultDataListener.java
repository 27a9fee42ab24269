/*
 * Stand-in for the maker's network library: receives the answer to a request on the main thread.
 */
package com.http.network.listener;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

public interface OnResultDataListener {
    void onResult(RequestWork req, ResponseWork resp) throws Exception;
}
