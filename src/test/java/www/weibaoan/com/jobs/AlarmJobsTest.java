/*
 * Robolectric tests for the alarm form, push messages, saved location and guard track maps. Each
 * test logs in with a phone number through JobSupport.loggedIn and drives the app with text
 * commands on the returned Launcher. It then checks view text, the last toast, intents, shared
 * preferences or map overlays. A few steps change shared state, such as the app's file directory,
 * the stored user id or a system property. Those steps restore it in a finally block or a later
 * step, so the remaining steps and tests see the original values.
 */
package www.weibaoan.com.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static www.weibaoan.com.JobSupport.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.JobSupport;
import www.weibaoan.com.Launcher;
import www.weibaoan.com.R;
import www.weibaoan.com.dialogs.CityPickPop;
import www.weibaoan.com.module.ShowAlarmActivity;
import www.weibaoan.com.module.alarm.AlarmActivity;
import www.weibaoan.com.module.map.BaoanLineActivity;
import www.weibaoan.com.module.task.TaskInfoActivity;
import www.weibaoan.com.service.LocationService;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.Utils;

/**
 * Runs on Robolectric with the application created lazily rather than before each test.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AlarmJobsTest {

    /** The form with a server type, area, description, voice and a gallery photo cropped; sent with its files, then in my alarms. */
    @Test
    public void oneKeyAlarm() throws Exception {
        // The returned host stays the single handle for every command, toast and view lookup in
        // this test.
        Launcher host = JobSupport.loggedIn("13800000008");
        host.exec("click call_police");
        host.exec("click tv_event_type");
        host.exec("dialog 1");
        host.exec("click ibt_pick_address");
        host.exec("click option_pop_ok");
        // The nanoTime suffix makes the description unique to this run, so the history row opened
        // at the end can only match if it is the alarm just sent.
        host.exec("type et_alarm_description 仓库后门有人撬锁" + System.nanoTime());
        // Both values are read back from the form before sending. The date is later only required
        // to be a prefix of the history's date, not equal to it.
        String content = text(host, "et_alarm_description"), date = text(host, "alarm_information_date");
        // The address was filled by the map pick and its confirm button just above, not by typing.
        assertEquals("广东省深圳市福田区福中三路1号", text(host, "et_alarm_adress"));
        host.exec("click speech_alarm_information");
        // -1 is Android's DialogInterface.BUTTON_POSITIVE value and -2 is BUTTON_NEGATIVE, as used
        // by the dialog steps in this file.
        host.exec("dialog -1");
        // After a recording is kept, the speech label switches to the playback text. This is the
        // only check that the voice is attached before sending.
        assertEquals("播放录音", text(host, "tv_speech"));
        host.exec("click imbutton_to_camera");
        // The gallery option is followed by injecting a picture file, then the crop screen's
        // confirm.
        host.exec("click textview_persion_head_img_no_select");
        host.exec("photo src/main/res/mipmap-mdpi/ic_launcher.png");
        host.exec("click btn_crop_ok");
        host.exec("click tv_alarm");
        host.exec("dialog -2");
        assertEquals("报警成功", host.toast());
        // Message center, alarm tab, first row: the newest alarm is expected at row 0, so this
        // must be the one just sent.
        host.exec("start MessageCenterActivity");
        host.exec("click tv_baojing");
        host.exec("item lv_showhistory 0");
        assertEquals(content, text(host, "et_alarm_description"));
        assertEquals("盗窃", text(host, "tv_event_type"));
        assertEquals("未审核", text(host, "tv_pass"));
        assertTrue(text(host, "alarm_information_date").startsWith(date));
        // The history screen is opened with the alarm's voice and picture paths as intent extras.
        Intent in = host.activity().getIntent();
        assertFalse(in.getStringExtra("voice").isEmpty());
        // The picture extra is a path relative to the server root. Only its first two bytes are
        // read.
        try (InputStream i = new URL("http://203.0.113.1" + in.getStringExtra("pic")).openStream()) {
            // FF D8 is the JPEG start-of-image marker. Although the picked file is a PNG, the
            // uploaded picture is the cropped output, which is JPEG.
            assertEquals(0xFF, i.read()); // the cropped JPEG
            assertEquals(0xD8, i.read());
        }
    }

    /** Rules: an address, and a description, photo or voice; a tap hides the keyboard, a located address typed over stays,
     *  the city picker's cancel reports nothing and its confirm the city, a recording backed out of is stopped and sent alone. */
    @Test
    public void alarmNeedsAddressAndDescription() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000009");
        host.exec("click call_police");
        // Tapping outside the fields must leave the soft keyboard hidden.
        host.exec("click tv_address");
        assertFalse(shadowOf((InputMethodManager) host.activity().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // A location request is started and the address field is then cleared. The two waits let
        // the location result arrive afterwards; the field must stay empty, which the address
        // toast below proves.
        host.exec("click ibt_get_location");
        host.exec("type et_alarm_adress");
        host.exec("wait");
        host.exec("wait");
        host.exec("click tv_alarm");
        host.exec("dialog -2");
        assertEquals("请填写报警地址！", host.toast());
        // With an address but no description, photo or voice, the second rule rejects the form and
        // the screen stays open.
        host.exec("type et_alarm_adress 福田区深南大道200号");
        host.exec("click tv_alarm");
        host.exec("dialog -2");
        assertEquals("事件描述、图片、和语音至少写一种！", host.toast());
        assertEquals(AlarmActivity.class, host.activity().getClass());
        // The city picker is built directly on the alarm screen. Its listener records the selected
        // flag joined with the city text.
        CityPickPop pop = new CityPickPop(host.activity());
        List<String> got = new ArrayList<>();
        pop.setOnSelectingListener((selected, city) -> got.add(selected + city));
        // Cancel must not call the listener at all.
        pop.getContentView().findViewById(R.id.option_pop_no).performClick();
        assertTrue(got.isEmpty());
        pop.getContentView().findViewById(R.id.option_pop_ok).performClick();
        // Confirm reports true followed by the picker's current city string.
        assertEquals(List.of("true" + pop.getCityString()), got);
        host.exec("click speech_alarm_information");
        // Backing out of the recording dialog still keeps what was recorded, as the playback label
        // shows.
        ShadowDialog.getLatestDialog().onBackPressed();
        host.exec("dump");
        assertEquals("播放录音", text(host, "tv_speech"));
        // Only the voice is attached here, and that alone satisfies the at-least-one rule, so the
        // alarm is sent.
        host.exec("click tv_alarm");
        host.exec("dialog -2");
        assertEquals("报警成功", host.toast());
    }

    /** Failures: a camera closed without a photo and a recorder that can't start attach nothing; a refused alarm says so and stays. */
    @Test
    public void alarmFailures() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000010");
        host.exec("click call_police");
        // The photograph option starts the camera. The cancelled result below simulates closing it
        // without a picture.
        host.exec("click imbutton_to_camera");
        host.exec("click textview_persion_head_img_no_photograph");
        // away is a sibling path used to move the app's file directory aside.
        File files = new File(Utils.getFilePath()), away = new File(files.getPath() + ".away");
        for (File f : files.listFiles()) f.delete(); // the camera, closed, wrote no photo
        shadowOf(host.activity()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        // The directory is renamed and a plain file created at its path, so the recorder has no
        // directory to write into. Both operations must succeed or the test stops here.
        assertTrue(files.renameTo(away) && files.createNewFile()); // no storage to record to
        try {
            host.exec("click speech_alarm_information");
        } finally {
            // The restore runs in finally, so the directory comes back even if the click throws.
            // Later steps and tests need it.
            assertTrue(files.delete() && away.renameTo(files));
        }
        assertEquals("录音失败，请重试！", host.toast());
        host.exec("type et_alarm_description 后门有人");
        // The real user id is kept so it can be put back after the refused attempt.
        String uid = AbSharedUtil.getString(host.activity(), "userid");
        AbSharedUtil.putString(host.activity(), "userid", "99999"); // the server no longer knows the user
        host.exec("click tv_alarm");
        host.exec("dialog -2");
        assertEquals("报警失败，请重试！", host.toast());
        // After the refusal no dialog is left showing and the form stays open. That lets the same
        // form be sent again once the id is restored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AlarmActivity.class, host.activity().getClass());
        AbSharedUtil.putString(host.activity(), "userid", uid);
        host.exec("click tv_alarm");
        host.exec("dialog -2");
        assertEquals("报警成功", host.toast());
    }

    /** A "user" push reloads the profile, an "alarm" push shows the alarm, opening a "task" push shows the task. */
    @Test
    public void pushes() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        // An unsaved edit is typed into the office profile. The user push must reload the profile
        // and replace it with the server's name.
        host.exec("click rb_office");
        host.exec("type inf_manager_employee_name 未保存");
        host.exec("push {\"extras\":{\"type\":\"user\"}}");
        assertEquals("王保安", text(host, "inf_manager_employee_name"));
        // The alarm push carries every field in its extras. The alarm screen is filled from them,
        // as the joined assertion below checks.
        host.exec("push {\"alert\":\"新的报警\",\"extras\":{\"type\":\"alarm\",\"time\":\"2016-05-20 9:30\",\"address\":\"福田区深南大道101号\","
                + "\"title\":\"盗窃\",\"content\":\"有人翻墙\",\"pass\":\"未审核\",\"pic\":\"/uploads/seed/alarm1.png\",\"voice\":\"\"}}");
        assertEquals(ShowAlarmActivity.class, host.activity().getClass());
        // The five shown fields are joined with single spaces and compared in one string, in the
        // same order as the push extras.
        assertEquals("2016-05-20 9:30 福田区深南大道101号 盗窃 有人翻墙 未审核", text(host, "alarm_information_date") + " " + text(host, "et_alarm_adress")
                + " " + text(host, "tv_event_type") + " " + text(host, "et_alarm_description") + " " + text(host, "tv_pass"));
        // open simulates tapping the notification. A task push opens that task's screen with the
        // server's task text.
        host.exec("open {\"extras\":{\"type\":\"task\",\"taskid\":\"1\"}}");
        assertEquals(TaskInfoActivity.class, host.activity().getClass());
        assertEquals("会展中心北门", text(host, "tv_task"));
    }

    /** Error paths: a push without a type is ignored; a task that is gone shows the server's message. */
    @Test
    public void pushWithoutTypeAndGoneTask() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        Class<?> home = host.activity().getClass();
        // The notification-received broadcast is sent directly, with extras that have no type key.
        host.activity().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"5\"}"));
        // Idling the main looper delivers the broadcast before the activity is checked. The top
        // screen must not change.
        shadowOf(Looper.getMainLooper()).idle();
        host.exec("dump");
        assertEquals(home, host.activity().getClass());
        // An unknown task id makes the server answer with its message, shown as a toast.
        host.exec("open {\"extras\":{\"type\":\"task\",\"taskid\":\"9999\"}}");
        assertEquals("任务不存在", host.toast());
    }

    /** The application's fix is saved, its start broadcast starts LocationService, which saves new fixes; the time tick starts it too. */
    @Test
    public void locationKept() throws Exception {
        // The launcher is prepared without logging in. The application's own start-up code then
        // saves a fix and starts the service.
        Launcher.prepare();
        android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, "5f2a8c41d7e03b96");
        Application a = RuntimeEnvironment.getApplication();
        // Idling lets start-up work run, so the saved latitude and the start request can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("22.543099", AbSharedUtil.getString(a, "USER_LATITUDE"));
        Intent started = shadowOf(a).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The next fix is expected to report this latitude. The finally block puts the default
        // back for later tests.
        System.setProperty("baidu.location.lat", "22.5501");
        try {
            // The service is created with the very intent the application sent. Its fix must
            // overwrite the saved latitude.
            org.robolectric.Robolectric.buildService(LocationService.class, started).create();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("22.5501", AbSharedUtil.getString(a, "USER_LATITUDE"));
        } finally {
            System.setProperty("baidu.location.lat", "22.543099");
        }
        // The minute-tick broadcast must also request LocationService, seen as a further started
        // service.
        a.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    /** A guard's track from the guard list (a new guard's line replaces the last), and from 查岗 the person's map and day track. */
    @Test
    public void guardTracks() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000002");
        // Team, guard management and then the first guard show today's track summary of six
        // points.
        host.exec("click main_team_build");
        host.exec("click id_team_lay_protect_manage");
        host.exec("item lv_userinfo 0");
        assertEquals("今日共 6 个位置点", text(host, "tv_main_map_info"));
        host.exec("click tv_right");
        assertEquals(BaoanLineActivity.class, host.activity().getClass());
        // The track map draws one overlay per point, so six overlays match the six points in the
        // summary.
        assertEquals(6, ((MapView) host.find("person_map")).getMap().getOverlays().size());
        host.exec("start MainActivity");
        host.exec("click btn_test_baoan_list");
        // Two guards are selected in turn. Only one overlay may remain, so the second guard's line
        // replaced the first rather than being added.
        host.exec("item rv_baoan_list 0");
        host.exec("item rv_baoan_list 1");
        BaiduMap map = ((MapView) host.find("baiduMapView")).getMap();
        assertEquals(1, map.getOverlays().size());
        PolylineOptions line = (PolylineOptions) map.getOverlays().get(0).getOptions();
        // The colour is ARGB: FF is full opacity, and 1E88E5 is the line's blue.
        assertEquals(0xFF1E88E5, line.getColor());
        // A polyline needs at least two points, so a line with one point would not show a track.
        assertTrue(line.getPoints().size() > 1);
    }
}
