/*
 * Opens three user pages against the test server with a signed-in session and checks what they
 * show and send. The shown helper reads each list straight from its adapter, so the list tests
 * compare exact ordered values. The profile tests type a name, press submit and then check the
 * stored user info, the server's u1 record, the toast and whether the page closes.
 */
package com.valvanix.android.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.EditUserProfileActivity;
import com.valvanix.android.activity.SourceActivity;
import com.valvanix.android.activity.UserShipsActivity;
import com.valvanix.android.utils.UserUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
    }

    /**
     * Waits until the adapter holds items and at least one row is laid out, then maps each model
     * to its key field. assertTrue turns a false result from the wait into a failure. The cast
     * assumes a SmartRecyclerAdapter<JSONObject>, hence the unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private static List<String> shown(Activity a, int rvId, String key) {
        RecyclerView rv = a.findViewById(rvId);
        assertTrue(TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0, 5000));
        return ((SmartRecyclerAdapter<JSONObject>) rv.getAdapter()).getListData().stream()
                .map(r -> r.getString(key)).collect(Collectors.toList());
    }

    @Test
    public void userSourceListsTheOfferedSourcesNewestOfferFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SourceActivity.class).putExtra("openFragment", "user_source");
        Activity a = Robolectric.buildActivity(SourceActivity.class, intent).setup().get();
        // The expected order, b8 then b3, pins the order of the list and not just its members.
        assertEquals(Arrays.asList("b8", "b3"), shown(a, R.id.rv_user_source, "id"));
    }

    @Test
    public void userShipsListsOnlyTheUsersShips() {
        Activity a = Robolectric.buildActivity(UserShipsActivity.class).setup().get();
        assertEquals(Arrays.asList("皖芜湖货1234", "皖芜湖货5678", "苏南京货0001"), shown(a, R.id.rv_user_ships, "shipNum"));
    }

    @Test
    public void editProfileSubmitStoresTheName() {
        Activity a = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get();
        MaterialEditText name = a.findViewById(R.id.me_profile_name);
        assertEquals("张伟", name.getText().toString());
        name.setText("王小明");
        // The avatar text follows the field as it is typed and shows the name's first character,
        // so 王小明 gives 王.
        assertEquals("王", ((TextView) a.findViewById(R.id.tv_profile_text_avatar)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        // Submit does not finish at once, so the test waits for the stored user info to change
        // before it checks the server, the toast and the finishing page.
        assertTrue(TestSupport.idleUntil(() -> "王小明".equals(UserUtils.getUserInfo().getString("name")), 5000));
        assertEquals("王小明", TestSupport.server().find("users", "u1").getString("name"));
        assertEquals("修改成功！重启app生效", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editProfileBlankNameSendsNothingAndARefusedNameSaysTheFailure() {
        Activity a = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get();
        MaterialEditText name = a.findViewById(R.id.me_profile_name);
        name.setText(" ");
        // A single space gives an empty avatar, not a space.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_profile_text_avatar)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        // The result is ignored. With a condition that never holds, the call serves as a pause,
        // and the missing toast then shows that nothing was sent.
        TestSupport.idleUntil(() -> false, 500);
        assertNull(ShadowToast.getLatestToast());
        // the server takes names of 1 to 20 characters
        name.setText("一二三四五六七八九十一二三四五六七八九十一");
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestSupport.idleUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("张伟", TestSupport.server().find("users", "u1").getString("name"));
        assertEquals("张伟", UserUtils.getUserInfo().getString("name"));
        assertFalse(a.isFinishing());
    }
}
