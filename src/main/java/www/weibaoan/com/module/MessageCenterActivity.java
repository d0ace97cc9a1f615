/*
 * Message center menu. Three entries each open ShowHistoryActivity with a state extra of 1, 2 or
 * 3. The action bar's left icon closes the screen.
 */
package www.weibaoan.com.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;

import www.weibaoan.com.R;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;

public class MessageCenterActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_baojing, tv_bufang, tv_weilan, tv_shenhe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		ViewUtils.inject(this);
		initActionBar("消息中心", R.mipmap.icon_left_cross, "", this);
		initView();
		// initView must run first, or the listeners below would be set on null fields.
		initListener();
	}

	private void initListener() {
		tv_baojing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MessageCenterActivity.this,
						ShowHistoryActivity.class);
				// The extra is put as a String, not an int, so whatever reads it must use a string
				// getter such as getStringExtra.
				intent.putExtra("state", "1");
				startActivity(intent);
			}
		});

		tv_bufang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MessageCenterActivity.this,
						ShowHistoryActivity.class);
				intent.putExtra("state", "2");
				startActivity(intent);
			}
		});

		tv_weilan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MessageCenterActivity.this,
						ShowHistoryActivity.class);
				intent.putExtra("state", "3");
				startActivity(intent);
			}
		});
	}

	private void initView() {
		tv_baojing = (TextView) findViewById(R.id.tv_baojing);
		tv_bufang = (TextView) findViewById(R.id.tv_bufangbugang);
		tv_weilan = (TextView) findViewById(R.id.tv_dianzi);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reached from the action bar's left icon, because initActionBar gets this activity as its
		// click handler; the screen is closed through AppManager.
		case R.id.iv_left:
			AppManager.getInstance().killActivity(this);
			break;
		}
	}
}
