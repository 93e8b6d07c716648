/*
 * Tests the HTTP proxy and its request subscribers against the local server that TestSupport
 * starts before each test. The call helper subscribes a Tip or NoTip subscriber to one request,
 * and both callbacks pass the outcome to done. done stores the outcome and the thread it ran on in
 * the shared got array. call then runs the main looper until that array holds a result and returns
 * it. Each test checks the body or the ApiException, the callback thread and whether a toast was
 * shown.
 */
package com.valvanix.android.core.http;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.TestSupport;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.loader.MiniLoadingDialogLoader;
import com.valvanix.android.core.http.service.CommonService;
import com.valvanix.android.core.http.service.MessageService;
import com.valvanix.android.core.http.service.WaybillService;
import com.valvanix.android.core.http.subscriber.NoTipRequestSubscriber;
import com.valvanix.android.core.http.subscriber.TipProgressLoadingSubscriber;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.xhttp2.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScbHttpProxyTest {

    /**
     * Slot 0 holds the last outcome, a ResultBody or an ApiException; slot 1 is a Boolean that is
     * true when done ran on the main looper.
     */
    private final Object[] got = new Object[2];

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Runs a call through a Tip or NoTip subscriber; returns the body or the ApiException. */
    private Object call(Observable<ResultBody> call, boolean tip) {
        // Clearing slot 0 makes idleUntil wait for this call's outcome rather than the last one;
        // slot 1 keeps its old value until done overwrites it.
        got[0] = null;
        // The tests expect the Tip subscriber to toast errors through super.onError and the NoTip
        // override to stay silent.
        call.subscribeWith(tip ? new TipRequestSubscriber<ResultBody>() {
            @Override
            protected void onSuccess(ResultBody body) {
                done(body);
            }

            @Override
            protected void onError(ApiException e) {
                // The super call comes first, so the toast already exists when the test reads the
                // returned exception.
                super.onError(e);
                done(e);
            }
        } : new NoTipRequestSubscriber<ResultBody>() {
            @Override
            protected void onSuccess(ResultBody body) {
                done(body);
            }

            @Override
            public void onError(ApiException e) {
                done(e);
            }
        });
        // The test fails if neither callback runs within 5000 ms of looper time.
        assertTrue(TestSupport.idleUntil(() -> got[0] != null, 5000));
        return got[0];
    }

    private void done(Object result) {
        got[0] = result;
        got[1] = Looper.myLooper() == Looper.getMainLooper();
    }

    @Test
    public void successGoesToOnSuccessOnTheMainThread() {
        ResultBody body = (ResultBody) call(ScbHttpProxy.proxy(CommonService.class).getKFPhone(), true);
        assertEquals("400-820-5566", body.getString("data"));
        // Slot 1 holds a boxed Boolean, so it is compared with true rather than passed to
        // assertTrue.
        assertEquals(true, got[1]);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void businessErrorGoesToOnErrorWithTheServersMessage() {
        // No one is signed in yet, so the unread count comes back as business error 401 with the
        // server's message.
        ApiException e = (ApiException) call(ScbHttpProxy.proxy(MessageService.class).unreadCount(), true);
        assertEquals(401, e.getCode());
        assertEquals("请先登录", e.getMessage());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        TestSupport.signIn();
        // An unknown waybill number gives a business error, and the NoTip subscriber adds no
        // toast, so the count stays at the one toast from the earlier call.
        e = (ApiException) call(ScbHttpProxy.proxy(WaybillService.class).waybillById("YD-NONE"), false);
        assertEquals("运单不存在", e.getMessage());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void tokenHeaderNamesTheUserAndReadsChangeLaterAnswers() {
        TestSupport.signIn();
        MessageService messages = ScbHttpProxy.proxy(MessageService.class);
        // The token names the user, so the server's read state carries over between calls: 3
        // unread, one read, then 2.
        assertEquals(3, ((ResultBody) call(messages.unreadCount(), true)).getIntValue("data"));
        call(messages.readMessage("m2"), true);
        assertEquals(2, ((ResultBody) call(messages.unreadCount(), true)).getIntValue("data"));
    }

    @Test
    public void unreachableServerGivesANetworkError() {
        // With the server stopped the connection fails, and the code is NETWORK_ERROR rather than
        // a server code.
        TestSupport.server().stop();
        ApiException e = (ApiException) call(ScbHttpProxy.proxy(CommonService.class).getKFPhone(), false);
        assertEquals(ApiException.NETWORK_ERROR, e.getCode());
        assertEquals("网络连接失败，请稍后重试", e.getMessage());
        assertNull(ShadowToast.getLatestToast());

        // The same failure through a Tip subscriber now shows the network message as a toast.
        call(ScbHttpProxy.proxy(CommonService.class).getKFPhone(), true);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressFormShowsItsLoaderWhileTheCallRuns() {
        TestSupport.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject[] data = new JSONObject[1];
        ScbHttpProxy.proxy(WaybillService.class).sendShortMessage("YD2605001")
                .subscribeWith(new TipProgressLoadingSubscriber<ResultBody>(new MiniLoadingDialogLoader(activity)) {
                    @Override
                    protected void onSuccess(ResultBody body) {
                        data[0] = body.data();
                    }
                });
        // The dialog is already showing before the looper idles, so the loader appears when the
        // request is subscribed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("0", data[0].getString("reCode"));
        // The send call made the server produce a six-character SMS code.
        assertEquals(6, TestSupport.server().lastSmsCode().length());
    }
}
