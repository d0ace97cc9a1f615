package www.weibaoan.com.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.weibaoan.com.JobSupport.*;

import android.os.Looper;
import android.widget.DatePicker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import www.weibaoan.com.JobSupport;
import www.weibaoan.com.Launcher;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileJobsTest {
    static String leader(String id) throws Exception {
        return api("user", "id=" + id).getJSONObject("data").getJSONObject("user").getString("uname");
    }

    static void logOut(Launcher host) throws Exception {
        host.exec("click tv_right");
        host.exec("click tv_setting_exit");
        host.exec("dialog -2");
        assertEquals("LoginActivity", host.activity().getClass().getSimpleName());
    }

    /** The profile loads; company, leader, job and birthday are picked (the job offered is the newly picked
     *  leader's, also after an earlier pick); the submission reaches the new leader's review; a "user" push reloads. */
    @Test
    public void profilePickSubmitReview() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000014");
        host.exec("click rb_office");
        assertEquals("卫保安", text(host, "inf_manager_employee_name"));
        assertEquals("孙分队长", text(host, "inf_manager_sir"));
        host.exec("click inf_manager_sir");
        host.exec("dialog 2"); // 孙分队长 again
        host.exec("click inf_manager_job");
        host.exec("dialog 0");
        assertEquals("保安员", text(host, "inf_manager_job"));
        host.exec("click inf_manager_company_tv");
        host.exec("dialog 1");
        assertEquals("0755-80000002", text(host, "inf_manager_company_tel"));
        host.exec("click inf_manager_sir");
        host.exec("dialog 0");
        host.exec("click inf_manager_job");
        host.exec("dialog 0");
        assertEquals("大队长", text(host, "inf_manager_job"));
        host.exec("click inf_manager_birthday");
        ((DatePicker) host.find("datePicker")).updateDate(1991, 1, 3);
        host.exec("dialog -1");
        host.exec("click btn_save");
        host.exec("dialog -1");
        assertEquals("审核中...", text(host, "btn_save"));
        host.exec("push {\"extras\":{\"type\":\"user\"}}");
        assertEquals("审核中", text(host, "btn_save"));
        assertEquals("1991-02-03", text(host, "inf_manager_birthday"));
        assertEquals("沈经理", text(host, "inf_manager_sir"));
        logOut(host);
        host.exec("type edt_user_name 13800000017");
        host.exec("type edt_user_pwd 123456");
        host.exec("click btn_login");
        host.exec("click rb_office");
        host.exec("click identity");
        assertTrue(host.screen().contains("卫保安    大队长"));
        api("editUserInfo", "id=14&bid=1&uid=7&level=1"); // back as seeded, approved by 孙分队长
        api("setBaoanIndentity", "userId=7&baoanId=14&isPass=1");
    }

    /** A loaded leader is sent as the leader's id (the server's record meanwhile names another), and a
     *  reload lists each possible leader once. */
    @Test
    public void loadedLeaderSentAsId() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000015");
        host.exec("click rb_office");
        api("editUserInfo", "id=15&uid=2");
        host.exec("click btn_save");
        host.exec("dialog -1");
        assertEquals("孙分队长", leader("15"));
        host.exec("push {\"extras\":{\"type\":\"user\"}}");
        host.exec("click inf_manager_sir");
        assertEquals(3, rows(host, "lv_content"));
        api("setBaoanIndentity", "userId=7&baoanId=15&isPass=1");
    }

    /** Change the password (a wrong old one refused), change the mobile by the code sent to it (a number in use
     *  and a wrong code refused), log out; the new mobile and password log in, the old ones no longer. */
    @Test
    public void passwordMobileLogout() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000016");
        host.exec("click rb_office");
        host.exec("click tv_right");
        host.exec("click tv_setting_update_password");
        host.exec("type et_old_password 111111");
        host.exec("type et_new_password 654321");
        host.exec("type et_repeat_new_password 654321");
        host.exec("click btn_update_password_confirm");
        assertEquals("修改密码失败", host.toast());
        host.exec("type et_old_password 123456");
        host.exec("click btn_update_password_confirm");
        assertEquals("修改密码成功", host.toast());
        host.exec("click tv_right");
        host.exec("click tv_setting_update_mobile");
        host.exec("click tv_title"); // the screen's title asks for nothing
        host.exec("type et_new_mobile 13800000003");
        host.exec("click btn_send_code");
        assertEquals("验证码发送失败", host.toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the send button counts down a minute
        host.exec("type et_new_mobile 13900000016");
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        try {
            host.exec("click btn_send_code");
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("SMS to 13900000016: (\\d+)").matcher(sms.toString("UTF-8"));
        assertTrue(m.find());
        host.exec("type et_repeat_code x" + m.group(1));
        host.exec("click btn_update_password_confirm");
        assertEquals("验证码错误，请重新输入", host.toast());
        host.exec("type et_repeat_code " + m.group(1));
        host.exec("click btn_update_password_confirm");
        assertEquals("成功", host.toast());
        host.exec("back");
        logOut(host);
        host.exec("start WelcomeActivity"); // the stored login is gone: the start shows the form again
        host.exec("wait");
        assertEquals("LoginActivity", host.activity().getClass().getSimpleName());
        String[][] tries = {{"13800000016", "654321", "用户未注册"}, {"13900000016", "123456", "输入密码错误"}, {"13900000016", "654321", null}};
        for (String[] t : tries) {
            host.exec("type edt_user_name " + t[0]);
            host.exec("type edt_user_pwd " + t[1]);
            host.exec("click btn_login");
            if (t[2] != null) assertEquals(t[2], host.toast());
        }
        assertEquals("MainWithFragmentActivity", host.activity().getClass().getSimpleName());
    }
}
