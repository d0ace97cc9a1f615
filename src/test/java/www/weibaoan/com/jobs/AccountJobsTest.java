package www.weibaoan.com.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.weibaoan.com.JobSupport;
import www.weibaoan.com.Launcher;
import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.fragments.CommonMainFragment;
import www.weibaoan.com.fragments.CommunityFragment;
import www.weibaoan.com.fragments.MainFragment;
import www.weibaoan.com.fragments.NoticeFragment;
import www.weibaoan.com.fragments.PersonalAccountFragment;
import www.weibaoan.com.module.login.LoginActivity;
import www.weibaoan.com.utils.AbSharedUtil;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest {
    static final String GATE = "账户处于非激活状态，无法使用，请填写个人信息";

    static Class<?> top(Launcher host) { return host.activity().getClass(); }

    /** The tab fragment on show. */
    static Class<?> shown(Launcher host) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments())
            if (f.isVisible()) return f.getClass();
        return null;
    }

    static void login(Launcher host, String mobile, String pwd) throws Exception {
        host.exec("type edt_user_name " + mobile);
        host.exec("type edt_user_pwd " + pwd);
        host.exec("click btn_login");
    }

    /** Taps the button that asks for a code and reads the code from the SMS the stand-in sends. */
    static String sms(Launcher host, String button) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        System.setOut(new PrintStream(got, true, "UTF-8"));
        try { host.exec("click " + button); } finally { System.setOut(out); }
        Matcher m = Pattern.compile("SMS to \\d+: (\\d+)").matcher(got.toString("UTF-8"));
        assertTrue("no SMS", m.find());
        return m.group(1);
    }

    static String fresh() { return "139" + String.format("%08d", new SecureRandom().nextInt(100000000)); }

    /** Registers on the register screen: the code arrives, a wrong one is refused, the right one registers. */
    static Launcher register(String mobile, String pwd) throws Exception {
        Launcher host = JobSupport.start();
        host.exec("click tv_it_registe");
        host.exec("type editText_phone " + mobile);
        String code = sms(host, "btn_send_code");
        host.exec("type editText_password " + pwd);
        host.exec("type editText_repeat_password " + pwd);
        host.exec("type editText_ver_code " + (Integer.parseInt(code) + 1));
        host.exec("click btn_register");
        assertEquals("验证码错误！", host.toast());
        host.exec("type editText_ver_code " + code);
        host.exec("click btn_register");
        return host;
    }

    /** The user leaves the app (back twice) and starts it again, on this phone or another where nobody logged in. */
    static Launcher restart(Launcher host, boolean otherPhone) throws Exception {
        host.exec("back");
        host.exec("back");
        if (otherPhone) RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        return JobSupport.start();
    }

    /** A gateway on the way that answers every request itself with this status and page, instead of the server. */
    static HttpServer gateway(int status, String page) throws Exception {
        HttpServer g = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        g.createContext("/", x -> { byte[] b = page.getBytes("UTF-8"); x.sendResponseHeaders(status, b.length); x.getResponseBody().write(b); x.close(); });
        g.start();
        System.setProperty("http.proxyPort", "" + g.getAddress().getPort());
        return g;
    }

    static void ungate(HttpServer g, String port) {
        System.setProperty("http.proxyPort", port);
        g.stop(0);
    }

    /** A guard lands on the guard home, its password kept nowhere on the phone; the stored login opens the main screen straight away on the next start. */
    @Test
    public void loginThenStoredLogin() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        assertEquals(MainWithFragmentActivity.class, top(host));
        assertNull(AbSharedUtil.getString(RuntimeEnvironment.getApplication(), "password"));
        assertEquals(CommonMainFragment.class, shown(host));
        assertFalse(host.screen().contains(GATE));
        host = restart(host, false);
        assertEquals(MainWithFragmentActivity.class, top(host));
        assertEquals(CommonMainFragment.class, shown(host));
    }

    /** Each refusal gets its message and keeps the form; then a manager lands on the manager home. */
    @Test
    public void loginRefusalsThenManagerHome() throws Exception {
        Launcher host = JobSupport.start();
        String[][] cases = {{"1380000", "123456", "请输入正确的手机号码"}, {"13800000003", "654321", "输入密码错误"},
                {"13900000000", "123456", "用户未注册"}, {"13800000006", "123456", "无登陆权限"}};
        for (String[] c : cases) {
            login(host, c[0], c[1]);
            assertEquals(c[2], host.toast());
            assertEquals(LoginActivity.class, top(host));
        }
        login(host, "13800000001", "123456");
        assertEquals(MainFragment.class, shown(host));
    }

    /** A new number registers with the SMS code and opens the guard home, where the new account meets the gate; it can't register twice. */
    @Test
    public void register() throws Exception {
        String mobile = fresh();
        Launcher host = register(mobile, "abc123");
        assertEquals("注册成功", host.toast());
        assertEquals(MainWithFragmentActivity.class, top(host));
        assertTrue(host.screen().contains(GATE));
        assertEquals(CommonMainFragment.class, shown(host));
        host = restart(host, true);
        host.exec("click tv_it_registe");
        host.exec("type editText_phone " + mobile);
        host.exec("click btn_send_code");
        assertEquals("用户已存在！", host.toast());
    }

    /** When a gateway answers instead of the server (502, or a page of its own), login and register say they
     *  failed and close their progress dialog; the register form stays and goes through with the server back. */
    @Test
    public void gatewayInsteadOfServer() throws Exception {
        String port = System.getProperty("http.proxyPort"), mobile = fresh();
        Launcher host = JobSupport.start();
        HttpServer g = gateway(502, "Bad Gateway");
        try { login(host, "13800000003", "123456"); } finally { ungate(g, port); }
        assertEquals("网络请求失败", host.toast());
        assertFalse(host.screen().contains("加载中"));
        host.exec("click tv_it_registe");
        host.exec("type editText_phone " + mobile);
        String code = sms(host, "btn_send_code");
        host.exec("type editText_password abc123");
        host.exec("type editText_repeat_password abc123");
        host.exec("type editText_ver_code " + code);
        g = gateway(200, "<html>请先登录无线网络</html>");
        try { host.exec("click btn_register"); } finally { ungate(g, port); }
        assertEquals("注册失败！", host.toast());
        assertFalse(host.screen().contains("加载中"));
        host.exec("click btn_register");
        assertEquals("注册成功", host.toast());
    }

    /** On another phone the account's password is reset with a code; afterwards the new one logs in, the old one not. */
    @Test
    public void forgottenPassword() throws Exception {
        String mobile = fresh();
        Launcher host = restart(register(mobile, "old123"), true);
        host.exec("click tv_it_forget");
        host.exec("type et_update_pw_phone " + mobile);
        String code = sms(host, "btn_send_code");
        host.exec("type et_new_password new456");
        host.exec("type et_repeat_new_password new456");
        host.exec("type et_code " + (Integer.parseInt(code) + 1));
        host.exec("click btn_update_password_confirm");
        assertEquals("验证码不正确", host.toast());
        host.exec("type et_code " + code);
        host.exec("click btn_update_password_confirm");
        assertEquals("修改密码成功", host.toast());
        login(host, mobile, "old123");
        assertEquals("输入密码错误", host.toast());
        login(host, mobile, "new456");
        assertEquals(MainWithFragmentActivity.class, top(host));
    }

    /** Each tab shows its fragment; back once warns, twice exits. */
    @Test
    public void tabsAndDoubleBack() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        Object[][] tabs = {{"rb_noticfy", NoticeFragment.class}, {"rb_community", CommunityFragment.class},
                {"rb_office", PersonalAccountFragment.class}, {"rb_home", CommonMainFragment.class}};
        for (Object[] t : tabs) {
            host.exec("click " + t[0]);
            assertEquals(t[1], shown(host));
        }
        host.exec("back");
        assertEquals("再按一次退出程序", host.toast());
        assertEquals(MainWithFragmentActivity.class, top(host));
        host.exec("back");
        assertTrue(host.screen().startsWith("(no activity open"));
    }

    /** An inactive account gets the blocking dialog, whose "填写信息" opens the personal account. */
    @Test
    public void inactiveAccountGate() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000004");
        assertTrue(host.screen().contains(GATE));
        host.exec("dialog -1");
        assertEquals(PersonalAccountFragment.class, shown(host));
    }

    /** A login whose account the server no longer knows (check, sent on each tab change, answers 400) must log in again. */
    @Test
    public void unknownAccountLogsInAgain() throws Exception {
        Launcher host = JobSupport.loggedIn("13800000003");
        Context app = RuntimeEnvironment.getApplication();
        AbSharedUtil.putString(app, "userid", "999999");
        host.exec("click rb_noticfy");
        assertTrue(host.screen().contains("请重新登陆"));
        host.exec("dialog -1");
        assertFalse(AbSharedUtil.getBoolean(app, "islogin", true));
        assertEquals(LoginActivity.class, top(host));
    }
}
