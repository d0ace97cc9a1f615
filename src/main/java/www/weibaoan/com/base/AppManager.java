/*
 * Keeps a process-wide stack of open activities so one can be finished, or all closed at once on
 * exit.
 */
package www.weibaoan.com.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * activity 管理类：保存打开的 activity，用于关闭某个或全部 activity
 */
public class AppManager {
	/**
	 * Static, so every caller shares it whatever instance they hold.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * Created on first call; there is no locking.
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	// 添加 activity 到栈
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	// 结束指定的 activity
	public void killActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	// 退出应用：结束所有 activity
	public void AppExit(Context context) {
		// Activities already finishing are skipped; the stack is then emptied so later adds start
		// fresh.
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
