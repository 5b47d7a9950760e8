package com.fenralor.ai;

import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Joins the app's page to WeChat: holds the WeChat API that the callback screens hand their
 * intents to, and passes results on to the page's script object zeroSDK.
 */
public class ZeroSDK {

    private static final ZeroSDK instance = new ZeroSDK();

    public IWXAPI mWxApi;
    private Activity activity;
    private WebView webView;
    private final ObjectMapper objectMapper = new ObjectMapper();

    public static ZeroSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        mWxApi = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wechat_app_id));
    }

    public void doLoginWechat(String code, String state) {
        evalJavascript("zeroSDK._wechatLogin_callback("
                + objectMapper.createObjectNode().put("code", code).put("state", state) + ")");
    }

    public void evalJavascript(String script) {
        activity.runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }

    /** May be called from any thread: the toast is shown on the UI thread. */
    public void toast(String info) {
        activity.runOnUiThread(() -> {
            Toast t = Toast.makeText(activity, info, Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        });
    }
}
