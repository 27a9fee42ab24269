/*
 * Uploads one local file per asyncPut call to the bucket named in the resources and reports the
 * object's URL and key, or an error, to the listener. The endpoint comes from the private
 * "settings" preferences and falls back to the resource value. Results are posted through a
 * handler on the main looper, so the listener can touch views.
 */
package com.welteren.admin.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welteren.admin.R;

import java.io.File;
import java.util.UUID;

/**
 * Uploads files to the OSS bucket of the app's settings. The endpoint is the "oss_endpoint" of the
 * "settings" preferences, by default the one in the resources. The listener hears on the main
 * thread.
 */
public class OSSHelper {

    public static final String SETTINGS = "settings";
    public static final String OSS_ENDPOINT = "oss_endpoint";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when an upload finishes, not when it starts, so the listener set last is the one told.
     */
    private OnOSSUploadFileListener mListener;

    public OSSHelper(Context context) {
        mContext = context;
    }

    public void setOnOSSUploadFileListener(OnOSSUploadFileListener listener) {
        mListener = listener;
    }

    public void asyncPut(String filePath) {
        String endpoint = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(OSS_ENDPOINT, mContext.getString(R.string.oss_endpoint));
        String bucket = mContext.getString(R.string.oss_bucket);
        // A new client is built for each upload, so a changed endpoint preference applies from the
        // next call on.
        OSS oss = new OSSClient(mContext, endpoint, new OSSPlainTextAKSKCredentialProvider(
                mContext.getString(R.string.oss_access_key_id), mContext.getString(R.string.oss_access_key_secret)));
        // The random UUID prefix keeps two uploads of files with the same name from sharing a key:
        // photo.jpg is stored as customize/ followed by a UUID, a dash and photo.jpg.
        String objectKey = "customize/" + UUID.randomUUID() + "-" + new File(filePath).getName();
        oss.asyncPutObject(new PutObjectRequest(bucket, objectKey, filePath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        String url = oss.presignPublicObjectURL(bucket, objectKey);
                        // The OSS callbacks can run off the main thread; posting moves the
                        // listener call onto it.
                        mHandler.post(() -> mListener.onSuccess(url, objectKey));
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        mHandler.post(mListener::onError);
                    }
                });
    }

    public interface OnOSSUploadFileListener {
        void onSuccess(String url, String newObjectKey);

        void onError();
    }
}
