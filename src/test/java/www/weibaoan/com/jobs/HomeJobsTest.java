/*
 * Robolectric tests for the home screens of a guard account (ending in 3) and a manager account
 * (ending in 1). They cover slides, notices, alarm histories, office lists, contacts, and chat
 * messages and notifications. The helpers page a pull-to-refresh list, name the top screen and
 * capture the activity a button starts. Several tests drop a request so one page fails, then check
 * that the next pull asks for that same page again.
 */
package www.weibaoan.com.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.weibaoan.com.JobSupport.*;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import www.weibaoan.com.JobSupport;
import www.weibaoan.com.Launcher;
import www.weibaoan.com.bean.MobileOfficing;
import www.weibaoan.com.views.library.PullToRefreshBase;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeJobsTest {
    /**
     * false pulls up to load the next page, while true (used in the guard contacts test) reloads
     * page 1. The wait lets the request finish before rows are counted.
     */
    static void pullUp(Launcher host, String id) throws Exception {
        ((PullToRefreshBase<?>) host.find(id)).pullToRefresh(false);
        host.exec("wait");
    }

    /**
     * Assertions compare the top screen by its simple class name.
     */
    static String top(Launcher host) { return host.activity().getClass().getSimpleName(); }

    /**
     * Clicks the button directly and returns the next activity intent the application recorded,
     * such as the dial or text intent of a contact card.
     */
    static Intent started(Launcher host, String button) {
        host.find(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Both homes show the stand-in's slides (images loaded) and their buttons open their screens. */
    @Test
    public void homeBannerAndButtons() throws Exception {
        // The same walk runs once for the guard and once for the manager. The number's last digit
        // picks which home's buttons to tap.
        for (String mobile : new String[] {"13800000003", "13800000001"}) {
            Launcher host = JobSupport.loggedIn(mobile);
            host.exec("wait");
            android.view.ViewGroup banner = (android.view.ViewGroup) host.find("my_gallery_view");
            // Three slides, and the first page's image must have finished loading.
            assertEquals(3, ((android.support.v4.view.ViewPager) banner).getAdapter().getCount());
            assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());
            // The title's left drawable is the logo. A positive bounds width means it was set and
            // sized.
            assertTrue(((TextView) host.activity().findViewById(www.weibaoan.com.R.id.tv_title)).getCompoundDrawables()[0].getBounds().width() > 0); // the logo
            // Guard and manager homes use different button ids for the same three screens.
            boolean guard = mobile.endsWith("3");
            host.exec(guard ? "click call_police" : "click main_onekey");
            assertEquals("AlarmActivity", top(host));
            host.exec("back");
            host.exec(guard ? "click mobile_officing" : "click main_mobile");
            assertTrue(host.find("lv_mobile").isShown());
            host.exec("click iv_left");
            host.exec(guard ? "click iv_contacts" : "click main_contact");
            assertTrue(host.find("lv_contacts").isShown());
        }
    }

    /** 公告 and 通知 list their own feeds and page on; a row opens its page; 消息中心 opens. */
    @Test
    public void noticesTwoFeeds() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        // The first feed is the default. Switching the radio button changes the same ListView's
        // adapter to the second feed.
        host.exec("click rb_noticfy");
        ListView list = (ListView) host.find("lv_notice");
        assertEquals("年度优秀员工评选公告", ((MobileOfficing) list.getItemAtPosition(0)).getTv_inform());
        host.exec("click rb_notice");
        assertEquals(11, list.getAdapter().getCount()); // 10 and the footer
        assertEquals("通知第11号：本周巡逻安排", ((MobileOfficing) list.getItemAtPosition(0)).getTv_inform());
        host.exec("click btn_more");
        assertEquals(11, list.getAdapter().getCount());
        host.exec("item lv_notice 10");
        assertEquals("http://203.0.113.10/api/index/messageinfo?id=1", host.activity().getIntent().getStringExtra("url"));
        host.exec("back");
        host.exec("click tv_right");
        assertEquals("MessageCenterActivity", top(host));
    }

    /** My alarms page on; each history's row opens its record. */
    @Test
    public void historiesOpenRecords() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        host.exec("click rb_noticfy");
        host.exec("click tv_right");
        host.exec("click tv_baojing");
        assertEquals(10, rows(host, "lv_showhistory"));
        // After this request is dropped, the first pull must end its loading tip and the second
        // must bring the page that failed.
        drop("per_alarm");
        pullUp(host, "lv_showhistory");
        assertFalse(loading(host, "lv_showhistory"));
        pullUp(host, "lv_showhistory");
        assertEquals(11, rows(host, "lv_showhistory")); // the failed page is asked for again
        // Each entry is a history tab, the record screen its first row opens, and a field that
        // must be filled there.
        String[][] open = {{"tv_baojing", "ShowAlarmActivity", "tv_event_type"}, {"tv_bufangbugang", "ShowBuFangActivity", "tv_type"},
                {"tv_dianzi", "ShowEletronicActivity", "tv_people_name"}};
        // Back leaves the alarm history list for the message center, where the three tabs are.
        host.exec("back");
        for (String[] o : open) {
            host.exec("click " + o[0]);
            host.exec("item lv_showhistory 0");
            assertEquals(o[1], top(host));
            assertTrue(((TextView) host.find(o[2])).length() > 0);
            // Two backs are needed: one leaves the record and one leaves the history list.
            host.exec("back");
            host.exec("back");
        }
    }

    /** Both office lists load, the first pages on, a row opens its document. */
    @Test
    public void officeListsPageAndOpen() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000001");
        host.exec("click main_mobile");
        assertEquals(10, rows(host, "lv_mobile"));
        pullUp(host, "lv_mobile");
        assertEquals(11, rows(host, "lv_mobile"));
        // The second office list replaces the first in the same view, with 3 rows.
        host.exec("click rb_qyzsk");
        assertEquals(3, rows(host, "lv_mobile"));
        host.exec("item lv_mobile 0");
        assertTrue(host.activity().getIntent().getStringExtra("url").startsWith("http://203.0.113.10/api/index/officeinfo?id="));
    }

    /** Contacts page and search; the card calls, texts, chats and mails (the stand-in takes the mail); groups; message list. */
    @Test
    public void contactsCardAndMail() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000001");
        host.exec("click main_contact");
        assertEquals(10, rows(host, "lv_contacts"));
        pullUp(host, "lv_contacts");
        assertTrue(rows(host, "lv_contacts") > 10);
        // Searching narrows the list to one contact, whose card shows the number that the call
        // intent then dials.
        host.exec("type et_search 周");
        host.exec("click btn_search");
        assertEquals(1, rows(host, "lv_contacts"));
        host.exec("item lv_contacts 0");
        assertEquals("13800000008", text(host, "tv_tel"));
        assertEquals("tel:13800000008", started(host, "imbutton_phone_call").getDataString());
        assertEquals(Intent.ACTION_SENDTO, started(host, "imbutton_message_send").getAction());
        host.exec("click imbutton_chat");
        assertEquals("周保安", host.activity().getTitle().toString());
        host.exec("back");
        host.exec("click imbutton_email_send");
        host.exec("type et_theme 周报");
        host.exec("type et_content 本周巡逻正常");
        // Sending the mail goes through a confirm dialog. After the toast the card screen is on
        // top again.
        host.exec("click tv_ok");
        host.exec("dialog -1");
        assertEquals("发送成功", host.toast());
        assertEquals("PersonalInformationActivity", top(host));
        host.exec("back");
        // The group tab reuses the contacts list. Row 0 opens a group chat titled with the group's
        // name.
        host.exec("click rb_qz");
        host.exec("item lv_contacts 0");
        assertEquals("公司管理层", host.activity().getTitle().toString());
        host.exec("back");
        host.exec("click tv_right");
        assertEquals("ConversationListActivity", top(host));
    }

    /** For a guard: the home's own contact list, without group tabs, searches after a page and opens a card. */
    @Test
    public void guardContactsSearch() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        host.exec("click iv_contacts");
        // The screen dump marks the group tabs as hidden for a guard.
        assertTrue(host.screen().contains("#rg_groubs (hidden)"));
        assertEquals(11, rows(host, "lv_contacts"));
        // With this request dropped, the first pull fails and the second loads page 2: 11 rows
        // plus 2 gives 13, where page 3 would have given another count.
        drop("getCompanyContact");
        pullUp(host, "lv_contacts");
        pullUp(host, "lv_contacts");
        assertEquals(13, rows(host, "lv_contacts")); // page 2, not 3, after the failed one
        ((PullToRefreshBase<?>) host.find("lv_contacts")).pullToRefresh(true);
        host.exec("wait");
        assertEquals(11, rows(host, "lv_contacts")); // page 1 again, not page 2 once more
        host.exec("pull lv_contacts up");
        host.exec("type et_search 周");
        host.exec("click btn_search");
        assertTrue(host.screen().contains("周保安") && !host.screen().contains("吴保安"));
        host.exec("item lv_contacts 1");
        assertEquals("周保安", text(host, "tv_name"));
    }

    /** A delivered message reaches the app's listener, the notification opens the conversation list; names via myname/groupname. */
    @Test
    public void incomingChatNotifies() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        // The group message is sent later, so the group conversation sorts first and the private
        // one second.
        host.exec("chat user 2 今晚加班");
        host.exec("chat group 1 7 集合");
        host.exec("wait");
        assertEquals("一中队", RongIMClient.getInstance().getConversationList().get(0).getConversationTitle());
        assertEquals("李中队长", RongIMClient.getInstance().getConversationList().get(1).getConversationTitle());
        // Tapping the notification opens the conversation list. Its intent carries the sender of
        // the latest message, 7 from the group.
        host.exec("notification");
        host.exec("wait");
        assertEquals("ConversationListActivity", top(host));
        assertEquals("7", host.activity().getIntent().getStringExtra("SenderUserId")); // the latest message's sender
        // Row 1 is the private conversation. It shows the sender's name before the text.
        host.exec("item lv_conversation 1");
        assertTrue(host.screen().contains("李中队长：今晚加班"));
    }

    /** With no screen of the app open: a picture not yet downloaded still notifies, and the notification opens the list. */
    @Test
    public void chatPictureWithNoScreenNotifies() throws Exception {
        // Starting without logging in and then going back leaves no screen of the app open.
        Launcher host = JobSupport.start();
        host.exec("back");
        // The image message has no content yet, like a picture not yet downloaded. It must still
        // produce a notification.
        RongIM.deliver(new Message(Conversation.ConversationType.PRIVATE, "2", "2", new ImageMessage(null)));
        host.exec("wait");
        host.exec("notification");
        assertEquals("ConversationListActivity", top(host));
    }
}
