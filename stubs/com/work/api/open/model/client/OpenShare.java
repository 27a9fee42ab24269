/*
 * Stand-in for the maker's API client: the mini-program page that shares a task.
 */
package com.work.api.open.model.client;

public class OpenShare {

    private String path;
    private String title;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
