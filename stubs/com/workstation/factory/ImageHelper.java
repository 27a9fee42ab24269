/*
 * Stand-in for the maker's image helper: hands an image's URL, or a local file's path, to Fresco.
 */
package com.workstation.factory;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public final class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    public void loadImageWork(SimpleDraweeView view, String url) {
        view.setImageURI(url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url));
    }
}
