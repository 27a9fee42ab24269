/*
 * Wires an image view and its delete button as one photo slot: tapping the image opens the gallery
 * for one photo, which is loaded into the view, reveals the delete button and goes to the
 * listener; the delete button empties the view, hides itself and tells the listener.
 */
package com.welteren.admin.factory;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;

/**
 * Wires an image slot: a tap picks one photo from the gallery and shows it with its delete
 * control; the delete control clears the slot.
 */
public final class GalleryImageFactory {

    private GalleryImageFactory() {
    }

    public static void onSelectSingleImage(final SimpleDraweeView draweeView, final ImageView deleteView,
                                           final OnHandlerGalleryImageChangeListener listener) {
        draweeView.setOnClickListener(v -> GalleryFinal.openGallerySingle(v.getContext(), photoInfo -> {
            ImageHelper.getInstance().loadImageWork(draweeView, photoInfo.getPhotoPath());
            deleteView.setVisibility(View.VISIBLE);
            listener.onSelectPhoto(photoInfo);
        }));
        deleteView.setOnClickListener(v -> {
            // The cast picks the Uri overload of setImageURI, which would be ambiguous for a bare
            // null.
            draweeView.setImageURI((Uri) null);
            deleteView.setVisibility(View.GONE);
            listener.onDeletePhoto();
        });
    }

    public interface OnHandlerGalleryImageChangeListener {
        void onSelectPhoto(PhotoInfo photoInfo);

        void onDeletePhoto();
    }
}
