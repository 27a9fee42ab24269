/*
 * Stand-in for the maker's API client: an SMS notice template.
 */
package com.work.api.open.model.client;

public class OpenNotice {

    private String id;
    private String noticeName;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public boolean isIsDefault() {
        return isDefault;
    }
}
