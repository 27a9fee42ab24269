/*
 * Shows the image at the URL handed over in the "url" extra, loaded into the screen's image view
 * through the shared ImageHelper.
 */
package com.welteren.admin.activity;

import android.app.Activity;
import android.content.Intent;

import com.welteren.admin.R;
import com.workstation.factory.ImageHelper;

/**
 * One image, full size.
 */
public class ImageActivity extends BaseActivity {

    public static void launcherImageActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, ImageActivity.class).putExtra("url", url));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // A missing extra passes null to the loader.
        ImageHelper.getInstance().loadImageWork(findViewById(R.id.image), getIntent().getStringExtra("url"));
    }
}
