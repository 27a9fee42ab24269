/*
 * Stand-in for the maker's API client: a custom field of a task: its type, whether it is required, the control it follows
 *  (managerPos) and its value.
 */
package com.work.api.open.model.client;

import java.util.List;

public class OpenCustomize {

    private String id;
    private String name;
    private int type;
    private int isRequired;
    private String managerPos;
    private String value;
    private List<String> listValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public String getManagerPos() {
        return managerPos;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getListValue() {
        return listValue;
    }
}
