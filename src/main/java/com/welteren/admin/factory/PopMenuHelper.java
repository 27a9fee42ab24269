package com.welteren.admin.factory;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Makes popup menus on one anchor, all with the same item listener. A screen whose items change
 * makes a fresh menu each time and shows the last one.
 */
public class PopMenuHelper {

    private final View mAnchor;
    private final PopupMenu.OnMenuItemClickListener mListener;
    private PopupMenu mMenu;

    public PopMenuHelper(View anchor, PopupMenu.OnMenuItemClickListener listener) {
        mAnchor = anchor;
        mListener = listener;
    }

    public PopupMenu createMenu(Context context) {
        mMenu = new PopupMenu(context, mAnchor);
        mMenu.setOnMenuItemClickListener(mListener);
        return mMenu;
    }

    public PopupMenu getMenu() {
        return mMenu;
    }
}
