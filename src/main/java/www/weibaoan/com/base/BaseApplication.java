/*
 * Process-wide startup that runs once when the application is created. It configures JPush,
 * creates the storage folders, and registers this device for push using its ANDROID_ID as alias
 * and tag. It then sends a start broadcast, starts a repeating location client whose fixes are
 * saved to shared preferences, registers a time-tick receiver and initializes the image loader.
 * Last, rongIMConfig starts the chat client: it reconnects with a stored token when the user is
 * marked logged in, and installs a listener that rebroadcasts incoming messages. It also installs
 * user and group info providers that fetch names through blocking HTTP POST calls.
 */
package www.weibaoan.com.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.appconfig.ImageLoaderConfig;
import www.weibaoan.com.receiver.LocationReceiver;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.JsonHelper;

/**
 * application 基类
 */
public class BaseApplication extends Application {

	private static final String TAG = "JPush";
	/**
	 * Action of the implicit broadcast sent once from onCreate.
	 */
	private static String ACTION_START_LOCATION_SERVICE = "www.weibaoan.com.start.service";
	private LocationClient mLocationClient;
	/**
	 * Last UUID produced by DeviceUuidFactory; static, so one value is shared across the process.
	 */
	protected static UUID uuid;
	String DEVICE_ID = null;
	String android_id = null;
	String macSerial = null;
	/**
	 * Non-null initial value, so the read loop in getDeviceID runs at least once.
	 */
	String line = "";

	@Override
	public void onCreate() {
		super.onCreate();

		// 设置开启日志,发布时请关闭日志
		JPushInterface.setDebugMode(false);
		// 初始化 JPush
		JPushInterface.init(this);
		// Keeps only the 3 most recent notifications from this app in the status bar.
		JPushInterface.setLatestNotificationNumber(this, 3);

		// 创建文件夹
		createDir();

		getDeviceID();

		sendBroadcast(new Intent().setAction(ACTION_START_LOCATION_SERVICE));

		updataMyLocation();

		setIntentFilter();

		File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
		ImageLoaderConfig.initImageLoader(getApplicationContext(), cacheDir);

		// 初始化融云
		rongIMConfig();

	}

	private void rongIMConfig() {
		// 初始化融云
		RongIM.init(this);
		// A stored token is used only when the "islogin" flag is also true; otherwise no
		// connection is started here.
		if (AbSharedUtil.getBoolean(this, "islogin", false)
				&& AbSharedUtil.getString(this, "token") != null) {
			connectRongIM(AbSharedUtil.getString(this, "token"));
		}

		// Called for each incoming message. The content is reduced to one string by its type, and
		// the message is rebroadcast only when the conversation screen is not in front.
		RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(Message message, int i) {
				LogUtils.i("RongImReceiveMessageListener-->onReceived");

				String messageStr = "";

				LogUtils.e("RongImReceiveMessageListener-->user_di"
						+ message.getSenderUserId());
				if (message.getContent() instanceof TextMessage) { // 文本消息
					messageStr = ((TextMessage) message.getContent())
							.getContent();
				} else if (message.getContent() instanceof RichContentMessage) {// 图文消息
					messageStr = ((RichContentMessage) message.getContent())
							.getContent();
				} else if (message.getContent() instanceof VoiceMessage) { // 语音消息
					messageStr = ((VoiceMessage) message.getContent()).getUri()
							.toString();
				} else if (message.getContent() instanceof ImageMessage) {// 图片消息
					// String.valueOf turns a null local URI into the text "null" instead of
					// throwing.
					messageStr = String.valueOf(((ImageMessage) message.getContent())
							.getLocalUri());
				} else if (message.getContent() instanceof LocationMessage) { // 位置消息
					messageStr = ((LocationMessage) message.getContent())
							.getPoi();
				} else {
					messageStr = message.getContent().toString();
				}

				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

				// 获取当前栈顶的Activity; with no task of the app there is none
				List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
				String currentActivityName = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();

				if (!"com.moudle.rongim.RongIMConversationActivity"
						.equals(currentActivityName)) {

					Intent intent = new Intent();

					intent.putExtra("Content", messageStr);
					intent.putExtra("SenderUserId", message.getSenderUserId());
					intent.putExtra("SentTime", message.getSentTime());
					intent.putExtra("ReceivedTime", message.getReceivedTime());
					intent.setAction("www.weibaoan.com");
					// setPackage limits delivery to receivers inside this app.
					intent.setPackage(getPackageName());
					intent.addFlags(Notification.FLAG_AUTO_CANCEL);

					sendBroadcast(intent);
				}
				return false;
			}
		});

		// The same two extensions, image picker and camera, are installed for both one-to-one and
		// group chats.
		InputProvider.ExtendProvider[] provider = {
				new ImageInputProvider(RongContext.getInstance()),// 图片
				new CameraInputProvider(RongContext.getInstance()) };// 相机

		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider); // 会话类型为单聊
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, provider); // 会话类型为群聊

		// Each lookup blocks on an HTTP request made in findUserInfoById, and any failure gives
		// null.
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userid) {
				return findUserInfoById(userid);
			}
		}, true);

		RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
			@Override
			public Group getGroupInfo(String groupid) {
				return findGroupInfoById(groupid);
			}
		}, true);

	}

	/**
	 * Posts the id synchronously and reads the whole body line by line, joining the lines with
	 * their breaks dropped. It takes the "data" object and then its "username" field via
	 * JsonHelper, and builds a UserInfo with an empty portrait URI. HttpException or IOException
	 * is printed, and null is returned.
	 */
	private UserInfo findUserInfoById(String userid) {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", userid);
		try {
			ResponseStream responseStream = utils.sendSync(HttpRequest.HttpMethod.POST,
					"http://203.0.113.1/api/index/myname", params);
			InputStream inputStream = responseStream.getBaseStream();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = "";

			String result = "";
			while ((line = bufferedReader.readLine()) != null) {
				result += line;
			}

			LogUtils.i("--- user info ----" + result);

			String data = JsonHelper.getStateCode(result, "data");
			String username = JsonHelper.getStateCode(data, "username");
			return new UserInfo(userid, username, Uri.parse(""));
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same flow as findUserInfoById, but the group name comes from the "title" field inside
	 * "data".
	 */
	private Group findGroupInfoById(String groupid) {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", groupid);
		try {
			ResponseStream responseStream = utils.sendSync(HttpRequest.HttpMethod.POST,
					"http://203.0.113.1/api/index/groupname", params);
			InputStream inputStream = responseStream.getBaseStream();

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));

			String line = "";
			String result = "";
			while ((line = bufferedReader.readLine()) != null) {
				result += line;
			}

			LogUtils.i("--- Group info ----" + result);

			String data = JsonHelper.getStateCode(result, "data");
			String username = JsonHelper.getStateCode(data, "title");
			return new Group(groupid, username, Uri.parse(""));
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 连接融云
	 * 
	 * @param token
	 */
	private void connectRongIM(final String token) {
		// A rejected token is only logged. Any other error reconnects with the same token after
		// 5 seconds, with no retry limit.
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				LogUtils.e("==== onTokenIncorrect==");
			}

			@Override
			public void onSuccess(String userId) {
				LogUtils.i("====  rongIm onSuccess ==");
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
				LogUtils.e("====  rongIm onError ==" + e.getMessage());
				// The retry is posted to the main thread's looper, so it runs on that thread
				// whichever thread delivered the error.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						connectRongIM(token);
					}
				}, 5000);
			}
		});
	}

	private UserInfo findUserById(String userid) {
		
		
		return null;
		
	}

	/**
	 * ACTION_TIME_TICK is sent by the system once a minute and reaches only receivers registered
	 * in code, so LocationReceiver is registered here rather than in the manifest.
	 */
	private void setIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		LocationReceiver receiver = new LocationReceiver();
		registerReceiver(receiver, filter);
	}

	/**
	 * Reads the telephony device id and ANDROID_ID, and stores ANDROID_ID under "android_id" in
	 * shared preferences. It then gives JPush that same value as the alias and as the only tag,
	 * with the results reported through mAliasCallback and mTagsCallback.
	 */
	private void getDeviceID() {
		try {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			DEVICE_ID = tm.getDeviceId();

			android_id = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			Set<String> tagsSet = new LinkedHashSet<String>();
			tagsSet.add(android_id);
			AbSharedUtil.putString(getApplicationContext(), "android_id",
					android_id);

			LogUtils.i("android _ id ----" + android_id);
			JPushInterface.setAlias(getApplicationContext(), android_id,
					mAliasCallback);
			JPushInterface.setTags(getApplicationContext(), tagsSet,
					mTagsCallback);

			// Runs cat on the wlan0 address file and keeps its first line, trimmed, in macSerial;
			// if the output has no lines, macSerial stays null.
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			while (line != null) {
				line = input.readLine();
				if (line != null) {
					macSerial = line.trim();
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		String s = "";
		// Each pass adds one digit from 0 to 9, since Math.random()*10 is truncated by the int
		// cast; the result is 40 digits.
		for (int i = 0; i < 40; i++) {
			int t = 0;
			t = (int) (Math.random() * 10);
			s = s + t;
		}
		// Null parts are appended as the text "null".
		String MyDeivceId = android_id + macSerial + DEVICE_ID
				+ DeviceUuidFactory(this) + s;
		try {
			byte[] bs = MyDeivceId.getBytes();
			// Because the 40 random digits are always appended, the string has at least 40
			// characters, so substring(0, 40) cannot throw.
			MyDeivceId = new String(bs, "utf-8").substring(0, 40);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void createDir() {
		// 创建文件夹
		File fileApplication = new File(Constants.BASE_PATH);
		File fileCacheImg = new File(Constants.BASE_IMAGE_CACHE);

		if (!fileApplication.exists()) {
			fileApplication.mkdir();
		}
		if (!fileCacheImg.exists()) {
			fileCacheImg.mkdirs();
		}
	}

	// 设置标签回调方法
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		// Code 0 means success; any other code is only logged, with no retry.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				LogUtils.i(logs);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				LogUtils.i(logs);
			}
		}

	};

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		// Same handling as mAliasCallback, for the setTags call.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				LogUtils.i(logs);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				LogUtils.i(logs);
			}
		}

	};

	/**
	 * 生成设备唯一码
	 * 
	 * @param context
	 * @return
	 */
	private String DeviceUuidFactory(Context context) {
		// Unless ANDROID_ID equals one fixed value, the result is a name-based UUID of its UTF-8
		// bytes, so the same ANDROID_ID yields the same UUID on every run. Otherwise the telephony
		// device id is used, or a random UUID when that id is null. If the encoding fails, uuid
		// keeps its previous value.
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			if (!"9774d56d682e549c".equals(androidId)) {
				uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
			} else {
				final String deviceId = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
				uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId
						.getBytes("utf8")) : UUID.randomUUID();
			}
		} catch (UnsupportedEncodingException e) {
		}
		return uuid.toString();
	}

	/**
	 * Builds a new client here and starts it in high-accuracy mode with GPS on, bd09ll
	 * coordinates, address and direction data, and a scan span of 5000 ms, so a fix is requested
	 * every 5 seconds.
	 */
	private void updataMyLocation() {
		LocationClient mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setOpenGps(true);
		option.setScanSpan(5000);
		// 设置是否需要地址信息，默认为无地址
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);

		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	private BDLocationListener mLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {

			// Each non-null fix overwrites the saved start position with its latitude, longitude
			// and address string; a null fix is ignored.
			if (bdLocation != null) {
				CommonTools.saveStartLatLng2Shared(getApplicationContext(),
						bdLocation.getLatitude(), bdLocation.getLongitude(),
						bdLocation.getAddrStr());
			}
		}
	};

}
