/*
 * Counts down on the send-code button given to it, and start() begins the countdown. On each tick
 * it greys the button, makes it unclickable and shows the whole seconds left. On finish it makes
 * the button clickable again, with another colour and a retry label.
 */
package www.weibaoan.com.module.modles;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {
	
	private Button btnSendCode;

	public TimeCount(Button button,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		btnSendCode = button;

	}

	public void onFinish() {
		btnSendCode.setText("重新获取");
		btnSendCode.setClickable(true);
		btnSendCode.setBackgroundColor(Color.parseColor("#296DAB"));
	}

	public void onTick(long millisUntilFinished) {
		btnSendCode.setBackgroundColor(Color.parseColor("#999999"));
		btnSendCode.setClickable(false);
		// Integer division drops the remainder, so 59500 ms left shows as 59.
		btnSendCode.setText(millisUntilFinished / 1000 + "秒重新获取");
	}

}
