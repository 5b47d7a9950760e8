/*
 * Runs the WeChat callback screens under Robolectric: each test starts MainActivity, sends a login
 * or pay response to the matching screen through the SDK's message channel, and checks the
 * spinner, that the screen finishes, that no timer thread is left and which script, if any, the
 * page received.
 */
package com.fenralor.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenralor.ai.wxapi.*;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    private WebView webView;

    @Before
    public void startApp() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // MainActivity sets the WebView itself as its content, so it is the content frame's first
        // child.
        webView = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Sends the response to the screen as WeChat does; returns the script the page then got. */
    private String respond(Class<? extends Activity> screen, BaseResp resp) throws Exception {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.fenralor.ai";
        args.targetClassName = screen.getName();
        args.bundle = new Bundle();
        // Serialises the response into the bundle the way WeChat would deliver it.
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the started activity instead of launching it, so the intent is
        // copied from that record.
        Intent intent = new Intent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity activity = Robolectric.buildActivity(screen,
                intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup().get();
        ProgressBar spinner = activity.findViewById(R.id.spin_kit);
        assertTrue(spinner.getIndeterminateDrawable() instanceof FadingCircle);
        // The wall-clock wait lets delayed work fall due; idling the main looper then runs
        // whatever was posted to it.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // java.util.Timer threads are named Timer-N, so this checks that no timer thread outlives
        // the screen.
        assertFalse(Thread.getAllStackTraces().keySet().toString().contains("Timer-"));
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void login() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The embedded quote checks that the code is JSON-escaped before it reaches the script.
        resp.code = "co\"de";
        resp.state = "st";
        assertEquals("zeroSDK._wechatLogin_callback({\"code\":\"co\\\"de\",\"state\":\"st\"})",
                respond(WXEntryActivity.class, resp));
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // Restarting gives a fresh web view that has run no script, so null means the denied login
        // reached no callback.
        startApp();
        assertNull(respond(WXEntryActivity.class, resp));
    }

    @Test
    public void pay() throws Exception {
        PayResp resp = new PayResp();
        // A new PayResp has errCode 0, the success code.
        assertEquals("zeroSDK._wechatRecharge_callback()", respond(WXPayEntryActivity.class, resp));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        startApp();
        assertNull(respond(WXPayEntryActivity.class, resp));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
    }
}
