/*
 * Receives the outcome of a WeChat payment and reports it to the user and to the app's web page.
 * onCreate hands the launching intent to the shared ZeroSDK WeChat API, which calls onResp on this
 * activity with the result. onResp picks a toast message from the error code and, on success only,
 * also runs a JavaScript callback through ZeroSDK. The screen then closes itself after 800 ms.
 */
package com.fenralor.ai.wxapi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenralor.ai.R;
import com.fenralor.ai.ZeroSDK;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private ObjectMapper objectMapper;

    public WXPayEntryActivity() {
        objectMapper = new ObjectMapper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏，设置状态栏颜色
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#FF6F6F"));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        // Dispatches the payment result carried in the launching intent to onResp below.
        ZeroSDK.getInstance().mWxApi.handleIntent(getIntent(), this);

        // load progress
        ProgressBar progressBar = findViewById(R.id.spin_kit);
        Sprite drawable = new FadingCircle();
        progressBar.setIndeterminateDrawable(drawable);


    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String msg = "";
        int errCode = resp.errCode;
        // Error codes other than the three checked here show no toast, and the screen still
        // closes.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            // 0 = 成功。表示支付成功
            msg = "支付成功";
            ZeroSDK.getInstance().toast(msg);
            // Notifies the page script that the recharge finished; failed or cancelled payments
            // send no such callback.
            ZeroSDK.getInstance().evalJavascript("zeroSDK._wechatRecharge_callback()");

        } else if (errCode == BaseResp.ErrCode.ERR_COMM) {
            // 表示支付失败
            msg = "支付失败";
            ZeroSDK.getInstance().toast(msg);

        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // 表示支付取消
            msg = "支付已取消";
            ZeroSDK.getInstance().toast(msg);

        }

        // 延时关闭界面
        Activity activity = this;
        // Closes the screen once, 800 ms later, from the Timer's own thread; the timer cancels
        // itself so that its thread does not linger.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.finish();
                timer.cancel();
            }
        }, 800);


    }
}
