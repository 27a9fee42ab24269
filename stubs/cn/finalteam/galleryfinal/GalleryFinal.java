/*
 * Stand-in for GalleryFinal (not served), a plain stand-in of the device gallery: it lists the
 * image files in the device's shared Pictures folder and hands back the path of the one picked.
 */
package cn.finalteam.galleryfinal;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.Arrays;

public final class GalleryFinal {

    private GalleryFinal() {
    }

    public static void openGallerySingle(Context context, OnPickListener listener) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] photos = folder.listFiles((dir, name) -> name.matches("(?i).*\\.(png|jpe?g|webp)"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(folder.getName());
        if (photos == null || photos.length == 0) {
            builder.setMessage("No pictures in " + folder.getPath()).show();
            return;
        }
        Arrays.sort(photos);
        String[] names = new String[photos.length];
        for (int i = 0; i < photos.length; i++) {
            names[i] = photos[i].getName();
        }
        builder.setItems(names, (dialog, which) -> listener.onPick(new PhotoInfo(photos[which].getPath()))).show();
    }

    public interface OnPickListener {
        void onPick(PhotoInfo photoInfo);
    }
}
