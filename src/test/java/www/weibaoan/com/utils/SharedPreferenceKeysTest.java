/*
 * Shows that AbSharedUtil and SharedPreferencesUtils share one preference store, so a key written
 * through either is read back through the other; saveStartLatLng2Shared writes the address under
 * USER_ADDRESS.
 */
package www.weibaoan.com.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // plain app: BaseApplication starts push, chat and location
public class SharedPreferenceKeysTest {

	@Test
	public void keysCrossBetweenHelpers() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Nothing has been stored yet in this test's application, so the first read gives null.
		assertNull(AbSharedUtil.getString(ctx, "userid"));
		AbSharedUtil.putString(ctx, "userid", "7");
		assertEquals("7", SharedPreferencesUtils.getInstance(ctx).getData("userid"));
		SharedPreferencesUtils.getInstance(ctx).saveData("userlevel", "2");
		assertEquals("2", AbSharedUtil.getString(ctx, "userlevel"));
		CommonTools.saveStartLatLng2Shared(ctx, 30.5, 114.3, "武汉");
		assertEquals("武汉", AbSharedUtil.getString(ctx, "USER_ADDRESS"));
	}
}
