/*
 * Robolectric tests for the community tab: forum areas and boards, posting with a cropped photo,
 * the shop, voting and the remaining tiles. Each test logs in and opens one tile through the
 * community helper. It then pages lists, opens rows and checks counts, texts, toasts and loaded
 * images. Native graphics mode makes images decode with real dimensions, which the width check on
 * a posted picture relies on.
 */
package www.weibaoan.com.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.weibaoan.com.JobSupport.*;

import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;


import www.weibaoan.com.JobSupport;
import www.weibaoan.com.Launcher;
import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.WebviewActivity;
import www.weibaoan.com.WhitActivity;
import www.weibaoan.com.bean.ForumDetailBean;
import www.weibaoan.com.bean.PlatetitleEntity;
import www.weibaoan.com.fragments.community.MainForumActivity;
import www.weibaoan.com.module.VoteDetailActivity;
import www.weibaoan.com.views.CropActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityJobsTest {
    /**
     * Logs in with the phone number, switches to the community tab and taps the named tile. The
     * host is returned already on that tile's screen.
     */
    static Launcher community(String mobile, String tile) throws Exception {
        Launcher host = JobSupport.loggedIn(mobile);
        host.exec("click rb_community");
        host.exec("click " + tile);
        return host;
    }


    /** Areas with their latest posts (all areas when one area's posts are lost); a board's pinned posts and pages, a lost page
     *  ending its loading tip; a pinned post with its picture; a reply and a reply to a reply listed. */
    @Test
    public void forum() throws Exception {
        // Even with the latest-posts request dropped, the areas list still shows its three areas,
        // both on first open and after reopening.
        drop("bbs_list_top");
        Launcher host = community("13800000003", "enterprise_circle");
        assertEquals(3, rows(host, "lv_forum"));
        host.exec("back");
        host.exec("click enterprise_circle");
        assertEquals(3, rows(host, "lv_forum"));
        assertEquals("保安之家", text(host, "tv_froumitem_forumname"));
        assertEquals("值班日记11", text(host, "tv_froumitem_cententfirst"));
        // The board shows 2 pinned posts in one list and a first page of 10 posts in the other.
        host.exec("click do_tv");
        assertEquals(2, rows(host, "lv_platetitle_first"));
        assertEquals(10, rows(host, "lv_platetitle_second"));
        // After the page request is dropped, one pull must end the loading tip. The next pull adds
        // the page that failed, so 10 plus 1 gives 11.
        drop("bbs_list");
        host.exec("pull scoll up");
        assertFalse(loading(host, "scoll"));
        host.exec("pull scoll up");
        assertEquals(11, rows(host, "lv_platetitle_second"));
        host.exec("item lv_platetitle_first 0");
        assertEquals(MainForumActivity.class, host.activity().getClass());
        assertEquals("【置顶】五月优秀保安名单", text(host, "tv_Title"));
        assertTrue(((ImageView) host.find("iv_contenimg")).getDrawable() != null);
        // The reply count before replying fixes where the new replies land. Including it in the
        // text makes the first reply unique.
        int before = rows(host, "lv_itme");
        host.exec("click tv_ReplyText");
        host.exec("type et_text 第一次回复" + before);
        host.exec("click fasong");
        assertEquals("回复成功", host.toast());
        // Tapping row 0 turns the next reply into a reply to that row's author.
        host.exec("item lv_itme 0");
        host.exec("type et_text 说得对");
        host.exec("click fasong");
        AdapterView<?> list = (AdapterView<?>) host.find("lv_itme");
        // Both replies are appended at the end. For example, with 4 rows before, the plain reply
        // is row 4 and the reply to a reply is row 5.
        assertEquals(before + 2, list.getCount());
        assertEquals("第一次回复" + before, ((ForumDetailBean) list.getItemAtPosition(before)).getContent());
        String name = ((ForumDetailBean) list.getItemAtPosition(0)).getName();
        // The reply to a reply is stored as @, the author's name, three spaces and then the text.
        assertEquals("@" + name + "   说得对", ((ForumDetailBean) list.getItemAtPosition(before + 1)).getContent());
    }

    /** A post with a picture from the gallery, cropped, reaches the stand-in and shows on the (third) board and in the post. */
    @Test
    public void postWithPhoto() throws Exception {
        Launcher host = community("13800000008", "enterprise_circle");
        // Row 2 is the third area. Its board's right button opens the new-post form.
        host.exec("item lv_forum 2");
        host.exec("click tv_right");
        // The timestamp makes the title unique, so row 0 of the board can only match this post.
        String title = "带图帖" + System.nanoTime();
        host.exec("type et_title " + title);
        host.exec("type et_content 岗亭新装了监控。");
        host.exec("click iv_camera");
        host.exec("click textview_persion_head_img_no_select");
        host.exec("photo src/main/res/mipmap-mdpi/ic_launcher.png");
        assertEquals(CropActivity.class, host.activity().getClass());
        host.exec("click btn_crop_ok");
        assertTrue(((ImageView) host.find("iv_photos")).getDrawable() != null);
        host.exec("click bt_ok");
        host.exec("dialog -1");
        assertEquals("成功", host.toast());
        // The new post is expected first on the board, ahead of older posts.
        assertEquals(title, ((PlatetitleEntity) ((AdapterView<?>) host.find("lv_platetitle_second")).getItemAtPosition(0)).getTv_context());
        host.exec("item lv_platetitle_second 0");
        assertEquals(title, text(host, "tv_Title"));
        ImageView iv = (ImageView) host.find("iv_contenimg");
        // With native graphics the cropped picture decodes at its real size, 48 pixels wide.
        assertEquals(48, iv.getDrawable().getIntrinsicWidth());
    }

    /** A second page adds to the products shown; a product's buy button opens its page. */
    @Test
    public void shop() throws Exception {
        Launcher host = community("13800000003", "online_shopping");
        // 10 rows on the first page. Pulling up adds one more, giving 11.
        assertEquals(10, rows(host, "lv_shopping"));
        host.exec("pull lv_shopping up");
        assertEquals(11, rows(host, "lv_shopping"));
        assertEquals("强光手电筒", text(host, "tv_shoppingitem_name"));
        host.exec("click bt_shoppingitem");
        assertEquals(WebviewActivity.class, host.activity().getClass());
        // The buy button opens the web screen on the goods page for product id 1.
        assertEquals("http://203.0.113.10/api/index/goods?id=1", shadowOf((WebView) host.find("wv_webview")).getLastLoadedUrl());
    }

    /** Candidates page on without repeating rows; a candidate's page shows picture and count; vote, then cancel. */
    @Test
    public void votes() throws Exception {
        Launcher host = community("13800000009", "study_education");
        assertEquals(10, rows(host, "listview"));
        // Paging adds exactly one new row, so 11 shows no row was repeated.
        host.exec("pull listview up");
        assertEquals(11, rows(host, "listview"));
        host.exec("item listview 0");
        assertEquals(VoteDetailActivity.class, host.activity().getClass());
        assertTrue(((ImageView) host.find("iv_votedetail")).getDrawable() != null);
        // The count shown before voting is the base: voting must show n + 1 and cancelling must
        // return it to n.
        int n = Integer.parseInt(text(host, "tv_ticket_votedetail"));
        host.exec("click tv_ok_votedetail");
        assertEquals("投票成功", host.toast());
        assertEquals("" + (n + 1), text(host, "tv_ticket_votedetail"));
        host.exec("click tv_cancel_votedetail");
        assertEquals("取消投票成功", host.toast());
        assertEquals("" + n, text(host, "tv_ticket_votedetail"));
    }

    /** The five other tiles each open the placeholder page, whose back icon returns to the tab. */
    @Test
    public void otherTiles() throws Exception {
        Launcher host = community("13800000003", "communication_co");
        // The loop starts on the first tile's placeholder. Each pass goes back and opens the next
        // tile; the final null only goes back, so five placeholders are checked in all.
        for (String tile : new String[] {"network_sales", "campus_recruitment", "enterprise_certification", "community_information", null}) {
            assertEquals(WhitActivity.class, host.activity().getClass());
            host.exec("click iv_left");
            assertEquals(MainWithFragmentActivity.class, host.activity().getClass());
            if (tile != null) host.exec("click " + tile);
        }
    }
}
