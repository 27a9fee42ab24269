/*
 * Stand-in for GalleryFinal (not served): one picked photo.
 */
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private final String mPhotoPath;

    public PhotoInfo(String photoPath) {
        mPhotoPath = photoPath;
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }
}
