/*
 * Routes integer function codes to Huawei-specific work. Ad channel info is fetched on a
 * background thread, the OAID is read by binding to an identifier service, HMS push token connect
 * and delete are handed to SdkAdapter, and real-name certification runs through HMSAgent.Game.
 * Results go to one shared weak BaseCallBack reference, and the activity is kept in one shared
 * weak reference. Each request that supplies a callback overwrites the earlier one, so a pending
 * result reaches whichever callback was stored last. Paths that pass a null callback keep the
 * previously stored one.
 */
package com.drarerio.apiadapter.huawei;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.drarerio.BaseCallBack;
import com.drarerio.Extend;
import com.drarerio.apiadapter.IExtendAdapter;
import com.drarerio.entity.UserInfo;
import com.drarerio.utility.AppConfig;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.hms.pps.AdChannelInfoClient;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

	/**
	 * Function codes matched by isFunctionSupported and the dispatch methods; the certification
	 * code 105 is matched as a bare literal instead.
	 */
	private static final int CHANNEL_INFO_TYPE = 500; // 获取渠道信息
	private static final int OAID_TYPE = 501; // 获取oaid
	private final int HMS_TOKEN_TYPE = 110;

	String logTag = ActivityAdapter.TAG;
	/**
	 * Held weakly so the adapter does not keep the caller alive; once the referent is collected,
	 * every notify path silently drops its result.
	 */
	WeakReference<BaseCallBack> callBack;
	/**
	 * Every request path assigns this before starting work; notifyOaidResult dereferences it later
	 * to unbind.
	 */
	WeakReference<Activity> activityRef;

	/**
	 * Holder idiom: the JVM creates the instance once, when getInstance first touches
	 * AdapterHolder.
	 */
	private static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}
	// 获取渠道信息并通过回调返回
	private void getChannelInfoWork() {
		try {
			// Runs on the worker thread started by getChannelInfo, not on the caller's thread.
			Log.d(logTag, "getChannelInfoWork()=========mActivity.get():" + activityRef.get());
			if (activityRef.get() == null) {
				return;
			}
			String isAdTest = AppConfig.getInstance().getConfigValue("is_ad_test");
			Log.d(logTag, "getChannelInfoWork() isAdTest==========" + isAdTest);

			// Passed to getAdChannelInfo as false on every call.
			boolean isAdTestFlag = false;
			Log.d(logTag, "getChannelInfoWork() isAdTestFlag==========" + isAdTestFlag);

			// A null result skips the callback entirely, as does any exception caught below.
			AdChannelInfoClient.Info adChannelInfo = AdChannelInfoClient.getAdChannelInfo(activityRef.get(), isAdTestFlag);
			if (adChannelInfo != null) {

				String channelInfo = adChannelInfo.getChannelInfo();
				long installTimestamp = adChannelInfo.getInstallTimestamp();

				Log.d(logTag, "getChannelInfo, channelInfo:" + channelInfo + ", installTime:" + installTimestamp);
				// 设置channelInfo
				Log.d(logTag, "getChannelInfoEnd() channelInfo==========" + channelInfo);
				if (callBack != null && callBack.get() != null) {
					Log.d(logTag, "getChannelInfoEnd() mCallBack.get().onSuccess==========");
					// Invoked on the worker thread, so a callback that touches views must switch
					// to the UI thread itself.
					callBack.get().onSuccess(channelInfo);
				}
			}
		} catch (Exception e) {
			Log.i(logTag, "getChannelInfoWork() getChannelInfo exception", e);
		}
	}

	/**
	 * A null callback leaves the previously stored one in place, so the result goes to that
	 * earlier caller.
	 */
	private void getChannelInfo(final Activity activity, BaseCallBack callBack) {
		if (callBack != null) {
			this.callBack = new WeakReference<>(callBack);
		}
		this.activityRef = new WeakReference<>(activity);
		// Starts a fresh thread on every call; concurrent requests share the same callBack and
		// activityRef fields.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getChannelInfoWork();
			}
		}).start();
	}

	private void notifyChannelInfo(String channelInfo) {
		Log.d(logTag, "getChannelInfoEnd() channelInfo==========" + channelInfo);
		if (callBack != null && callBack.get() != null) {
			Log.d(logTag, "getChannelInfoEnd() mCallBack.get().onSuccess==========");
			callBack.get().onSuccess(channelInfo);
		}
	}

	/**
	 * One connection object serves every OAID request; onServiceConnected reads the identifier
	 * once and notifyOaidResult then unbinds this same object.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			Log.d(logTag, "getOAIDInfoWork()=========onServiceDisconnected()");
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			OpenDeviceIdentifierService service = OpenDeviceIdentifierService.Stub.asInterface(iBinder);
			try {
				String oaid = service.getOaid();
				boolean oaidTrackLimited = service.isOaidTrackLimited();
				notifyOaidResult(oaid, oaidTrackLimited);
			} catch (RemoteException e) {
				e.printStackTrace();
				// A failed read reports a null oaid and unbinds, as a successful one does.
				notifyOaidResult(null, false);
			}
		}
	};

	/**
	 * Delivers a two-element String array, e.g. {"abc", "false"}, then unbinds so each bind yields
	 * one read.
	 */
	private void notifyOaidResult(String oaid, boolean isTrackLimited) {
		Log.d(logTag, "getOAIDInfoEnd() oaid==========" + oaid +"&&&isTrackLimited=======" +isTrackLimited);
		if (callBack != null && callBack.get() != null) {
			Log.d(logTag, "getOAIDInfoEnd() mCallBack.get().onSuccess==========");
			String [] data = new String[]{oaid, isTrackLimited+""};
			callBack.get().onSuccess(data);
		}

		// Unbinds through the activity of the latest request, which must be the one that bound
		// this connection.
		if(activityRef.get() != null){
			Log.d(logTag, "getOAIDInfoEnd()=========unbindService()");
			activityRef.get().unbindService(serviceConnection);
		}
	}

	private void getOaidWork() {
		try {
			Log.d(logTag, "getOAIDInfoWork()=========mActivity.get():" + activityRef.get());
			if (activityRef.get() == null) {
				return;
			}
			Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
			intent.setPackage("com.huawei.hwid");
			activityRef.get().bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Log.i(logTag, "getOAIDInfoWork exception", e);
		}
	}

	/**
	 * Binding is asynchronous: this returns at once, and the result arrives later in
	 * serviceConnection.onServiceConnected.
	 */
	private void requestOaid(Activity activity, BaseCallBack callBack) {
		if (callBack != null) {
			this.callBack = new WeakReference<>(callBack);
		}
		this.activityRef = new WeakReference<>(activity);
		try {
			Log.d(logTag, "getOAIDInfoWork()=========mActivity.get():" + activityRef.get());
			if (activityRef.get() == null) {
				return;
			}
			Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
			intent.setPackage("com.huawei.hwid");
			activityRef.get().bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Log.i(logTag, "getOAIDInfoWork exception", e);
		}
	}


	@Override
	public boolean isFunctionSupported(int funcType) {
		Log.d(logTag, "=========funcType:" + funcType);
		switch (funcType) {
		case 105: // 实名认证
		case CHANNEL_INFO_TYPE:
		case HMS_TOKEN_TYPE:
		case OAID_TYPE:
			return true;
		}

		return false;
    }
	
    @Override
    public String callFunction(Activity context, int funcType) {
		Log.d(logTag, "callFunction:" + funcType);

		if (funcType == CHANNEL_INFO_TYPE) {
			getChannelInfo(context, null);
		}else if(funcType == OAID_TYPE){
			requestOaid(context, null);

		}

		// Forwards through callFunctionWithParams to callFunctionWithParamsCallBack with a null
		// callback, so the certification result goes to a previously stored callback, if any.
		if (funcType == 105) {
			callFunctionWithParams(context, funcType);
		}
		return "";
    }
    
	@Override
	public void callFunctionWithParams(Activity activity, int funcType, Object... arguments) {
		Log.d(logTag, "callFunctionWithParams,funcType====" + funcType);
		if (funcType == CHANNEL_INFO_TYPE) {
			getChannelInfo(activity, null);
		}else if(funcType == OAID_TYPE){
			requestOaid(activity, null);

		}
		if (funcType == 105) {
			callFunctionWithParamsCallBack(activity, funcType, null);
		}
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity activity, int funcType,
											   BaseCallBack callback, Object... arguments) {
		// 连接华为HMS服务器
		if (funcType == HMS_TOKEN_TYPE) {
			// The token callback is stored on SdkAdapter, not in this adapter's callBack field.
			SdkAdapter.getInstance().callBack = callback;
			// Requires arguments[0] to be a non-null Boolean and, when it is false, arguments[1]
			// to be the app id String; otherwise unboxing or indexing throws.
			Boolean isConnect = (Boolean) arguments[0];
			// 连接
			if (isConnect) {
				HMSAgent.connect(activity, new ConnectHandler() {
					// 连接HMS Core的onConnect接口回调接口，返回连接结果码
					@Override
					public void onConnect(int resultCode) {
						Log.d(logTag, "HMS connect end:" + resultCode);
					}
				});
				// Requested immediately after connect is started, without waiting for onConnect.
				SdkAdapter.getInstance().pushGetHWToken();
			}
			// 断开连接
			if (!isConnect) {
				String appId = (String) arguments[1];
				SdkAdapter.getInstance().pushDeleteHWToken(appId);
			}
		} else if (funcType == CHANNEL_INFO_TYPE) {
			getChannelInfo(activity, callback);
		}else if(funcType == OAID_TYPE){
			requestOaid(activity, callback);
		}

		// Checked separately because none of the branches above match 105.
		if (funcType == 105) {
			if (activity != null) {
				this.activityRef = new WeakReference<>(activity);
			}
			if (callback != null) {
				this.callBack = new WeakReference<>(callback);
			}
			// Certification needs a logged-in user; otherwise only a toast is shown and no
			// callback fires.
			if(UserAdapter.getInstance().getUserInfo(activity) != null) {
				getCertificationInfo(activity);
			}else {
				Toast.makeText(activity, "请先登录后再进行实名认证", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 实名认证
	 *
	 */
	public void getCertificationInfo(final Activity activity) {
		HMSAgent.Game.getCertificationInfo(new GetCertificationInfoHandler() {
			@Override
			public void onResult(int rtnCode, PlayerCertificationInfo res) {
				String dataStr;
				boolean realName = false;
				int age = 0;
				// A call failure produces no callback; the low-version dialog appears only for
				// that one code.
				if (rtnCode != 0 || res == null) {
					// HMS版本过低
					if(rtnCode == 907135002){
						new MyBaseDialog(activity, MyBaseDialog.DIALOG_TYPE_LOW_HMS_VERSION).showDialog();
					}
					Log.d(logTag, "getCertificationInfo resultCode:" + rtnCode);
				} else {
					int retCode = res.getStatus().getStatusCode();
					Log.d(logTag, "getPlayerCertificationInfo result:" + retCode);
					int isAdult = res.hasAdault();
					Log.d(logTag, "getPlayerCertificationInfo hasAdault:" + isAdult);
					if (retCode == 0) {
						// Value -1 hands off to launchCertificationIntent, which reports the
						// result itself, hence the early return.
						if (isAdult == -1) {
							// 注意:当接口调用成功 且 隐私认证信息不存在 时才拉起隐私声明页补充相应信息
							launchCertificationIntent(activity);
							return;
						}
						// Mapping: 0 gives realName true with age 0, 1 gives realName true with
						// age 18, and any other value gives false with age 0. A non-zero status
						// still reports false with age 0.
						realName = isAdult == 0;
						if (isAdult == 1) {
							age = 18;//成年人
							realName = true;
						}
					} else {
						// HMS版本过低
						if(retCode == 907135002){
							new MyBaseDialog(activity, MyBaseDialog.DIALOG_TYPE_LOW_HMS_VERSION).showDialog();
						}
						Log.d(logTag, "getPlayerCertificationInfo result:" + retCode);
					}
					// RealNameJson returns null when no user is logged in, which suppresses the
					// callback.
					JSONObject json = RealNameJson(activity,age,realName,true,"");
					if (callBack != null && callBack.get() != null && null != json) {
						dataStr = json.toString();
						Log.d(logTag, dataStr);
						callBack.get().onSuccess(json);
					}
				}
			}
		});
	}

	private void launchCertificationIntent(final Activity activity) {
		// The activity's onActivityResult receives this request code when the certification screen
		// closes.
		int requestCode = 1000;
		HMSAgent.Game.getCertificationIntent(new GetCertificationIntentHandler() {
			@Override
			public void onResult(int resultCode, CertificateIntentResult res) {
				boolean realName = false;
				// Of the failures, only 7016 is reported, as realName true; every other failure
				// returns without a callback.
				if (resultCode != 0 || res == null) {
					Log.d(logTag, "getPlayerCertificationIntent resultCode:" + resultCode);
					if (resultCode == 7016) {// 已实名
						realName = true;
					} else {
						return;
					}
				} else {
					int retCode = res.getStatus().getStatusCode();
					// After launching the intent, execution falls through and reports realName
					// false with age -1 at once, before the user completes the screen.
					if (retCode == 0) {// 未实名
						Log.d(logTag, "GetCtfIntent success, Start intent");
						if (activity != null) {
							Intent in = res.getCertificationIntent();
							activity.startActivityForResult(in, requestCode);
						}
					} else {
						Log.d(logTag, "getPlayerCertificationIntent onResult:" + retCode);
					}
				}

				JSONObject json = RealNameJson(activity,-1,realName,true,"");
				if (callBack != null && callBack.get() != null && null != json) {
					String dataStr = json.toString();
					Log.d(logTag, dataStr);
					callBack.get().onSuccess(json);
				}
			}
		});
	}

	/**华为实名认证的返回结果
	 *
	 * @return 实名认证结果，未登录时为 null
	 */
	public JSONObject RealNameJson (Activity activity,int age, boolean realName, boolean resumeGame, String other){
		JSONObject json = new JSONObject();
		try {
			if(UserAdapter.getInstance().getUserInfo(activity) != null) {
				UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
				String uid = userInfo.getUID();
				userInfo.setAge(age+"");
				userInfo.setRealName(realName+"");
				Extend.getInstance().callPlugin(activity,10086,userInfo);

				json.put("uid", uid);
				json.put("age", age);
				json.put("realName", realName);
				// Written as true whatever resumeGame value is passed in.
				json.put("resumeGame", true);
				json.put("other", other);

				return json;

			}else{
				return null;
			}
		} catch (JSONException e) {
			return null;
		}
	}
}
