/*
 * Checks CommonTools' mainland mobile check and its Unix-seconds formatting, with the default time
 * zone forced to UTC so the formatted hours do not depend on the machine.
 */
package www.weibaoan.com.utils;

import static org.junit.Assert.*;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CommonToolsTest {
	private TimeZone zone;

	@Before
	public void utc() {
		// TimeZone.setDefault changes the whole JVM, so the previous zone is kept here and put
		// back in restore.
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void acceptsOnlyMainlandMobileNumbers() {
		assertTrue(CommonTools.isPhoneNumberValid(null, "13812345678"));
		assertTrue(CommonTools.isPhoneNumberValid(null, "19912345678"));
		assertFalse(CommonTools.isPhoneNumberValid(null, "12812345678"));
		assertFalse(CommonTools.isPhoneNumberValid(null, "1381234567"));
		assertFalse(CommonTools.isPhoneNumberValid(null, "138123456789"));
		assertFalse(CommonTools.isPhoneNumberValid(null, ""));
	}

	@Test
	public void formatsUnixSeconds() {
		assertEquals("2017.07.14", CommonTools.TimeStampString("yyyy.MM.dd", 1500030000L));
		// 1500030000 s is 1500000000 (2017-07-14 02:40 UTC) plus 8 h 20 min, which gives 11时00分.
		assertEquals("2017年07月14 11时00分", CommonTools.TimeStampString("yyyy年MM月dd HH时mm分", 1500030000L));
		assertEquals("2017-07-14", CommonTools.TimeStampString("1500030000"));
		assertEquals("null", CommonTools.TimeStampString("null"));
	}
}
