/*
 * Stand-in for the maker's network library: the base of every answer, whether it succeeded and
 * the server's message.
 */
package com.http.network.model;

public class ResponseWork {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
