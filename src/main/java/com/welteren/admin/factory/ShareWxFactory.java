package com.welteren.admin.factory;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welteren.admin.R;
import com.work.util.ToastUtil;

/**
 * Shares pages of the WeChat mini-program with a WeChat chat, through the WeChat SDK.
 */
public class ShareWxFactory {

    private final Context mContext;

    private ShareWxFactory(Context context) {
        mContext = context;
    }

    public static ShareWxFactory getInstance(Context context) {
        return new ShareWxFactory(context);
    }

    /**
     * Hands the mini-program page at path to WeChat under the title; without WeChat on the device
     * nothing is sent and the user is told.
     */
    public void shareWxAppOrderDetail(String path, String title) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.wx_app_id));
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = mContext.getString(R.string.wx_web_page_url);
        program.userName = mContext.getString(R.string.wx_mini_program_name);
        program.path = path;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_share_wx));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            ToastUtil.warning(mContext, R.string.toast_wx_not_installed);
        }
    }
}
