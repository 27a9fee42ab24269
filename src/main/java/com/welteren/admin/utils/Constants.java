package com.welteren.admin.utils;

public final class Constants {

    /**
     * The result a screen sets when what it shows came from a changed task, so the caller reloads.
     */
    public static final int ReloadCode = 0x100;

    private Constants() {
    }
}
