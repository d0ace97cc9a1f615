/*
 * Drives a leader's team screens as a user would: each test logs in by mobile, opens the team tab,
 * runs launcher commands, then checks the views and, through api calls, what the server recorded.
 * Records a test creates carry fresh() in their names or mobiles so that repeated runs do not
 * collide.
 */
package www.weibaoan.com.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static www.weibaoan.com.JobSupport.*;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.*;
import java.text.SimpleDateFormat;
import java.util.Date;

import www.weibaoan.com.*;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import www.weibaoan.com.bean.Ereport;
import www.weibaoan.com.module.UserListActivity;
import www.weibaoan.com.module.map.MainMapActivity;

/** A leader's team-management screens, run as the user does against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeamJobsTest {
    /**
     * Keeps the last eight decimal digits of System.nanoTime, zero-padded: 1234567890123 gives
     * "67890123", so "139" + fresh() is an eleven-digit mobile.
     */
    static String fresh() { return String.format("%08d", System.nanoTime() % 100000000); }

    /**
     * Every '|' splits, so no single command can contain one; each part is executed before the
     * next.
     */
    static Launcher run(Launcher host, String cmds) throws Exception {
        for (String c : cmds.split("\\|")) host.exec(c);
        return host;
    }

    static Launcher team(String mobile, String cmds) throws Exception {
        return run(JobSupport.loggedIn(mobile), "click main_team_build|" + cmds);
    }

    @Test
    public void staffListSearchPageMapAndInspectPick() throws Exception {
        Launcher host = team("13800000002", "click id_team_lay_protect_manage");
        assertEquals(10 + 1, rows(host, "lv_userinfo"));
        host.exec("pull lv_userinfo up");
        assertTrue(rows(host, "lv_userinfo") > 11);
        assertEquals(2, (int) ReflectionHelpers.getField(host.activity(), "page")); // one page a scroll to the end
        run(host, "type et_search 王保|click btn_send_code");
        assertEquals(1 + 1, rows(host, "lv_userinfo"));
        host.exec("click tv_content_name");
        // Tapping the found name opens the map screen for that member, and the member's id 3
        // arrives there as the userId extra.
        assertEquals("3", ((MainMapActivity) host.activity()).getIntent().getStringExtra("userId"));
        // Two backs leave the map and the staff list; the inspect screen then picks entry 1 of
        // each offered list and hands its search to UserListActivity.
        run(host, "back|back|click id_team_lay_protect_manage_manage|click tv_cgkq|click iv_company|dialog 1|click iv_job|dialog 1|type et_employee_name 王保|click bt_search");
        assertTrue(host.activity() instanceof UserListActivity);
        assertEquals("王保", text(host, "et_search"));
        assertEquals(1 + 1, rows(host, "lv_userinfo"));
        host.exec("back");
        assertEquals("安盾保安有限公司", text(host, "tv_select_company"));
        assertEquals("保安员", text(host, "tv_select_level"));
    }

    /** The company icon tapped before the company list came: the next tap offers the list. */
    @Test
    public void inspectCompanyTappedEarly() throws Exception {
        Launcher host = team("13800000002", "click id_team_lay_protect_manage_manage");
        // performClick is called directly rather than through exec, so the tab opens and the
        // company icon is tapped with no wait in between; executePendingTransactions attaches the
        // tab's fragment at once so that iv_company can be found.
        host.find("tv_cgkq").performClick();
        ((FragmentActivity) host.activity()).getSupportFragmentManager().executePendingTransactions();
        host.find("iv_company").performClick();
        // After the wait a dialog is expected to be showing; it is cancelled so the next tap
        // starts clean, and a null here would throw.
        host.exec("wait");
        ShadowDialog.getLatestDialog().cancel();
        run(host, "click iv_company|dialog 1");
        assertEquals("安盾保安有限公司", text(host, "tv_select_company"));
    }

    @Test
    public void companyInformation() throws Exception {
        Launcher host = team("13800000002", "click id_team_lay_protect_company");
        assertEquals("平安保安服务有限公司 地址：深圳市福田区深南大道1001号\n电话：0755-80000001", text(host, "tv_company_name") + " " + text(host, "tv_company_decription"));
    }

    /** A guard who registered and submitted his profile under leader 2; returns his id. */
    static String pending(String name) throws Exception {
        // The reply's data.id is the new guard's id, and the fresh mobile avoids any number
        // already registered.
        String id = api("regist", "mobile=139" + fresh() + "&userPwd=123456&jpushid=x").getJSONObject("data").getString("id");
        // The name is percent-encoded because it travels in the query text; uid=2 places the
        // request under leader 2's review.
        api("editUserInfo", "id=" + id + "&bid=1&username=" + URLEncoder.encode(name, "UTF-8") + "&birth=1990-1-1&level=1&uid=2");
        return id;
    }

    static View row(Launcher host, String name) {
        // Only the children currently laid out are searched, not the adapter's full data, and each
        // one is cast to TextView; null means no visible row starts with the name.
        ListView l = (ListView) host.find("lv_sfsh");
        for (int i = 0; i < l.getChildCount(); i++) if (((TextView) l.getChildAt(i)).getText().toString().startsWith(name)) return l.getChildAt(i);
        return null;
    }

    @Test
    public void identityReviewApproveAndReject() throws Exception {
        String yes = pending("甲待审"), no = pending("乙待审");
        Launcher host = team("13800000002", "click id_team_lay_protect_identity");
        assertNotNull(row(host, "赵申请"));
        int rows = rows(host, "lv_sfsh");
        // A refresh must leave the count as it was, so it must not append the same rows a second
        // time.
        host.exec("click bt_update");
        assertEquals(rows, rows(host, "lv_sfsh"));
        row(host, "甲待审").performClick();
        host.exec("wait");
        assertEquals("甲待审", text(host, "inf_manager_employee_name"));
        host.exec("click btn_save");
        // Saving approves the profile, so the reviewed guard's row must leave the list.
        assertNull(row(host, "甲待审"));
        row(host, "乙待审").performClick();
        // tv_right on the opened profile is the rejecting action here; the state 0 checked below
        // confirms it.
        run(host, "wait|click tv_right");
        assertNull(row(host, "乙待审"));
        assertEquals("1", api("check", "id=" + yes).getJSONObject("data").getString("state"));
        assertEquals("0", api("check", "id=" + no).getJSONObject("data").getString("state"));
        host.exec("start ShowIdentityActivity");
        assertEquals(3, rows(host, "lv_sfshh"));
        host.exec("item lv_sfshh 0"); // a sample row: no such user, the server answers 400
        assertTrue(host.activity() instanceof UserInfoActivity);
        assertFalse(host.screen().contains("== dialog"));
        host.exec("back");
        host.exec("start ShowIdentityitemActivity");
        Activity item = host.activity();
        host.exec("click iv_left");
        assertNotSame(item, host.activity());
    }

    @Test
    public void postTaskReachesStaffHistory() throws Exception {
        String content = "任务" + fresh();
        // Start and end are both set on 2030-01-02, from 08:30 to 18:00, and each picker is
        // confirmed before the next one opens.
        Launcher host = team("13800000002", "click id_team_lay_protect_manage_manage|click tv_inbufangbugang|click rl_time|type datePicker 2030-01-02"
                + "|dialog -1|type timePicker 08:30|dialog -1|click tv_endtr|type datePicker 2030-01-02|dialog -1|type timePicker 18:00|dialog -1|click tv_type");
        // Three task types are offered; entry 1 is the one expected below as title 重点布防.
        assertEquals(3, rows(host, "lv_ppwindow"));
        run(host, "item lv_ppwindow 1|click tv_address|type tv_busxqs " + content
                + "|click rl_choicepeople|click cb1|click bt_okissue|click camera|click textview_persion_head_img_no_photograph|photo src/main/res/mipmap-mdpi/ic_launcher.png");
        host.exec("click btn_settask");
        assertEquals("布放布岗成功", host.toast());
        // This is page 1 of member 3's tasks, and its first entry is expected to be the task just
        // posted.
        JSONObject t = api("per_task", "id=3&page=1").getJSONArray("data").getJSONObject(0);
        assertEquals(content, t.getString("taskcontent"));
        assertEquals("重点布防", t.getString("title"));
        // A picture value longer than one character shows that a picture was stored with the task.
        assertTrue(t.getString("taskpic").length() > 1);
        run(host, "click rb_noticfy|click tv_right|click tv_bufangbugang");
        assertTrue(host.screen().contains(content));
    }

    @Test
    public void antiTerrorTableAndWarnings() throws Exception {
        Launcher host = team("13800000002", "click id_team_lay_protect_manage_manage|click tv_inpatrol");
        assertEquals(5 + 1, ((ViewGroup) ((ViewGroup) ((ViewGroup) host.find("ll_fankongfangbao")).getChildAt(0)).getChildAt(1)).getChildCount());
        // c = 1 clicks rb_yjyz and c = 2 clicks rb_bfjy; the web view's last URL must carry id=2
        // and that same class number.
        for (int c = 1; c <= 2; c++) {
            host.exec(c == 1 ? "click rb_yjyz" : "click rb_bfjy");
            assertTrue(shadowOf((WebView) host.find("webvieww")).getLastLoadedUrl().endsWith("warning?id=2&class=" + c));
        }
    }

    @Test
    public void emergencyPlansPageAndOpen() throws Exception {
        Launcher host = team("13800000002", "click id_team_lay_protect_manage_manage|click tv_jjjh");
        assertEquals(10, rows(host, "lv_yjya"));
        host.exec("pull fr_scollv up");
        assertEquals(11, rows(host, "lv_yjya"));
        // The other tab lists two plans, and opening the first passes a URL ending in plan?id=13.
        run(host, "click rb_jjya");
        assertEquals(2, rows(host, "lv_yjya"));
        host.exec("item lv_yjya 0");
        assertTrue(host.activity().getIntent().getStringExtra("url").endsWith("plan?id=13"));
        host.exec("back");
        String[] icons = {"iv_yjcbk", "iv_yjcl", "iv_yjzb", "iv_yjwz"};
        // The four icons map in order to classes 1 to 4, so iv_yjcbk gives class=1 and iv_yjwz
        // gives class=4.
        for (int i = 0; i < icons.length; i++) {
            host.exec("click " + icons[i]);
            assertTrue(host.activity().getIntent().getStringExtra("url").endsWith("resources?id=2&class=" + (i + 1)));
            host.exec("back");
        }
    }

    @Test
    public void fenceListCreateShowDelete() throws Exception {
        String name = "围栏" + fresh();
        Launcher host = team("13800000002", "click id_team_lay_protect_manage_manage|click tv_dzwl");
        int before = rows(host, "lv_electronic_fence");
        String create = "click btn_create_fence|type tv_fence_name " + name + "|type et_content 禁止离开|click tv_add_member|click cb1|click bt_okissue";
        // Each map tap at the given latitude,longitude is confirmed in its own dialog, giving the
        // area two points.
        String area = "|click tv_select_fence|type baidu_map_view 22.54,114.05|dialog -1|type baidu_map_view 22.55,114.06|dialog -1";
        run(host, create + area);
        // The map is taken before the area screen closes so that its overlays can still be
        // inspected afterwards.
        BaiduMap map = ((MapView) host.find("baidu_map_view")).getMap();
        run(host, "click tv_right|click submit_fence");
        assertTrue(map.getOverlays().isEmpty()); // the closed area screen released its map
        assertEquals(before + 1, rows(host, "lv_electronic_fence"));
        // Entry 0 must be the fence just made, showing its name followed by the member picked with
        // cb1.
        host.exec("item lv_electronic_fence 0");
        assertEquals(name + "王保安", text(host, "tv_fence_name_show") + text(host, "tv_people_name"));
        run(host, "click tv_right|dialog -1");
        assertEquals(before, rows(host, "lv_electronic_fence"));
        // The same fence is made again, but tv_clean empties the picked members before the area is
        // drawn.
        run(host, create + "|click tv_clean" + area + "|click tv_right|click submit_fence|item lv_electronic_fence 0");
        assertEquals(name, text(host, "tv_fence_name_show") + text(host, "tv_people_name")); // the cleared members are not sent
    }

    /** Page 2 draws page 1's rows a second time: a row must keep its staff names as they came. */
    @Test
    public void fenceListSecondPage() throws Exception {
        // Eleven more fences for user 1 carry the list past one page, so the pull below loads page
        // 2.
        for (int i = 0; i < 11; i++) api("enclosure", "uid=1&title=F" + i + "&content=c&staff=3&latitude1=22.5&longitude1=114&latitude2=22.6&longitude2=114.1");
        Launcher host = team("13800000001", "click id_team_lay_protect_manage_manage|click tv_dzwl|pull lv_electronic_fence up");
        // The found view wraps the list, and its child at index 1 is taken to be the ListView
        // itself.
        ListView l = (ListView) ((ViewGroup) host.find("lv_electronic_fence")).getChildAt(1);
        assertTrue(l.getCount() > 10);
        // There is no assertion here: each row's getView, called without a recycled view, must
        // simply not throw.
        for (int i = 0; i < l.getCount(); i++) l.getAdapter().getView(i, null, l);
    }

    /** A month a row; this month's row counts the alarms posted now by their type, with their total. */
    @Test
    public void eventReports() throws Exception {
        // This is today's two-digit month, such as "07", which is also the key of that month's
        // record in the prevent reply.
        String month = new SimpleDateFormat("MM").format(new Date());
        JSONObject before = api("prevent", "id=2").getJSONObject("data").getJSONObject(month);
        for (String type : new String[] {"2", "2", "5"}) api("alarm", "uid=3&alarmEvent=" + type);
        Launcher host = team("13800000002", "click id_team_lay_protect_manage_manage|click tv_sjsb");
        assertEquals(12, rows(host, "lv_shijianshangbao"));
        // Rows follow the months from January, so "07" gives 7, index 6, and the label 7月.
        Ereport row = (Ereport) ((ListView) host.find("lv_shijianshangbao")).getItemAtPosition(Integer.parseInt(month) - 1);
        assertEquals(Integer.parseInt(month) + "月", row.getTv_month());
        // Type 2 is read through getEt_theft and type 5 through getEt_disaster, while num is the
        // total of all types.
        assertEquals(before.getInt("2") + 2, row.getEt_theft());
        assertEquals(before.getInt("5") + 1, row.getEt_disaster());
        assertEquals(before.getInt("num") + 3, row.getEt_total());
    }
}
