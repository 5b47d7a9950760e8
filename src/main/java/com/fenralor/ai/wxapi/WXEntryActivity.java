/*
 * Receives the result WeChat sends back after a login request and passes it on to the app.
 * onCreate hands the launching intent to the shared ZeroSDK WeChat API, which calls onResp on this
 * activity with the response. onResp forwards a successful authorization's code and state to
 * ZeroSDK.doLoginWechat and then closes the screen after a short delay. A fading-circle spinner
 * fills the screen while this happens.
 */
package com.fenralor.ai.wxapi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenralor.ai.R;
import com.fenralor.ai.ZeroSDK;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Timer;
import java.util.TimerTask;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private ObjectMapper objectMapper;

    public WXEntryActivity() {
        objectMapper = new ObjectMapper();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        // 隐藏标题栏，设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#FF6F6F"));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // Reads the WeChat callback carried in the launching intent and dispatches it to onReq or
        // onResp below, with this activity as the handler.
        ZeroSDK.getInstance().mWxApi.handleIntent(getIntent(), this);


        // load progress
        ProgressBar progressBar = findViewById(R.id.spin_kit);
        // Replaces the progress bar's default indeterminate drawable with the SpinKit
        // fading-circle animation.
        Sprite drawable = new FadingCircle();
        progressBar.setIndeterminateDrawable(drawable);

    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        switch (type) {
            case  ConstantsAPI.COMMAND_SENDAUTH:
                // Only a successful authorization is forwarded, and ZeroSDK is not notified
                // otherwise; errors, user cancellations and other response types go straight to
                // the delayed close.
                if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                    // The cast holds because the switch has already matched the send-auth command
                    // type.
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String state = resp.state;
                    String code = resp.code;
                    // The code is passed along with the state from the matching request, so that
                    // ZeroSDK can complete the login.
                    ZeroSDK.getInstance().doLoginWechat(code, state);

                }
                break;
            default:
                break;
        }

        // 延时关闭界面
        Activity activity = this;
        // The Timer runs the task once, 800 ms later, on its own thread, and the activity is
        // closed whether or not the login succeeded; cancelling the timer inside run lets that
        // thread end after finish is called.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.finish();
                timer.cancel();
            }
        }, 800);
    }



    private void toast(String info) {
        Activity activity = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast t = Toast.makeText(activity, info, Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        });

    }


}
