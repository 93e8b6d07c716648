package com.valvanix.android.fragment.source;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.BiddingOfferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.valvanix.android.fragment.source.SourceAllFragmentTest.pick;
import static com.valvanix.android.fragment.source.SourceDetailFragmentTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BiddingOfferTest {

    private BiddingOfferActivity o;
    private EditText ton;

    static boolean shipsLoaded(FragmentActivity o, int n) {
        Object f = o.getSupportFragmentManager().getFragments().get(0);
        return TestSupport.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(f, "pickerItems")).size() == n, 5000);
    }

    /** Opens the offer page as the detail's disclaimer does. */
    private void open(String biddingId, int min, int max, int ships) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiddingOfferActivity.class)
                .putExtra("biddingId", biddingId).putExtra("disclaimer", 1).putExtra("minTons", min).putExtra("maxTons", max);
        o = Robolectric.buildActivity(BiddingOfferActivity.class, intent).setup().get();
        ton = o.findViewById(R.id.offer_ton);
        assertTrue(shipsLoaded(o, ships));
    }

    private String submit(String tons) {
        ton.setText(tons);
        ShadowToast.reset();
        o.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || ton.getError() != null, 3000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
    }

    @Test
    public void aSingleShipIsChosenAtOnce() {
        TestSupport.server().find("ships", "s2").remove("idCard");
        open("b4", 1000, 3000, 1);
        assertEquals("皖芜湖货1234", ((TextView) o.findViewById(R.id.offer_ship_id)).getText().toString());
        assertEquals("2800.0", ton.getText().toString());
    }

    @Test
    public void offerChecks() {
        open("b4", 1000, 3000, 2);
        assertEquals("请选择船舶", submit("1500"));
        o.findViewById(R.id.offer_ship_id).performClick();
        pick(1);
        assertEquals("1600.0", ton.getText().toString());

        submit("");
        assertEquals("请输入承运吨位", ton.getError().toString());
        submit("abc");
        assertEquals("请输入数字", ton.getError().toString());
        assertEquals("承运吨位超过货源最大承运吨位(3000)", submit("3500"));
        assertEquals("承运吨位超过船舶最大载重吨位(1600.0)", submit("2000"));

        // a failure from the server gives the button back
        TestSupport.server().find("sources", "b4").put("deelLineTime", "2000-01-01");
        assertEquals("货源已过期", submit("1500"));
        assertEquals(R.drawable.bg_btn_primary_radius, background(o.findViewById(R.id.btn_submit)));
        TestSupport.server().find("sources", "b4").put("deelLineTime", "2999-01-01");
        assertEquals("提交成功", submit("1500"));
        assertTrue(TestSupport.server().list("offers").stream().anyMatch(x -> "b4".equals(x.get("biddingId")) && "1500".equals(x.get("transportTon"))));
    }
}
