/*
 * Stand-in for the maker's API client: a task's extension: its custom fields.
 */
package com.work.api.open.model.client;

import java.util.ArrayList;
import java.util.List;

public class OpenExtend {

    private List<OpenCustomize> customize = new ArrayList<>();

    public List<OpenCustomize> getCustomize() {
        return customize;
    }
}
