/*
 * Stand-in for the maker's API client: the letter a listed item is sorted and grouped under.
 */
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenStickyData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sortLetter;

    public String getSortLetter() {
        return sortLetter;
    }
}
