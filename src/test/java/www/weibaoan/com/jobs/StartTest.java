/*
 * Boots the app from its launcher activity and checks three things: the application object is
 * BaseApplication, the splash has already given way to LoginActivity, and the login button is
 * visible.
 */
package www.weibaoan.com.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import www.weibaoan.com.JobSupport;
import www.weibaoan.com.Launcher;
import www.weibaoan.com.base.BaseApplication;
import www.weibaoan.com.module.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    /** The manifest's application starts, the launcher activity shows the splash and hands on to the login form. */
    @Test
    public void splashThenLogin() throws Exception {
        Launcher host = JobSupport.start();
        assertTrue(host.activity().getApplication() instanceof BaseApplication);
        assertEquals(LoginActivity.class, host.activity().getClass());
        // isShown is true only when the button and every ancestor are visible and attached to a
        // window.
        assertTrue(host.find("btn_login").isShown());
    }
}
