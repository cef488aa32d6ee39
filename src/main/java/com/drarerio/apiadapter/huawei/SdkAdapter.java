/*
 * Connects the game to Huawei HMS at startup and passes init and exit results to the platform's
 * notifiers. It also handles push-token requests. init waits 250 ms on a Handler and then calls
 * HMSAgent.connect, and the result is handled on the UI thread: 0 starts an update check and
 * reports success, 13 runs init again, and any other code reports failure. exit reports success
 * straight away. Push-token results go to the public callBack field, which callers must set before
 * those results arrive.
 */
package com.drarerio.apiadapter.huawei;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.drarerio.BaseCallBack;
import com.drarerio.Platform;
import com.drarerio.apiadapter.ISdkAdapter;
import com.drarerio.ex.ExCollector;
import com.drarerio.ex.ExNode;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Static so that the static printThrowableInfo can log with it.
     */
    static String logTag = ActivityAdapter.TAG;
    public BaseCallBack callBack = null;
    private boolean showExitDialog = false;// 控制游戏退出二次确认提示框开关

    static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();

        private AdapterHolder() {
        }
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    public static void printThrowableInfo(Throwable e) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        // The stack trace is written into a string so the whole trace shows in one Log.e call
        // between the begin and end markers.
        e.printStackTrace(new PrintWriter(writer));
        String log = writer.toString();
        Log.e(logTag, log);
        Log.e(logTag, "====printThrowableInfo end====");
    }

    @Override
    public void init(final Activity activity) {
        Log.d(logTag, "init");
        try {
            // new Handler() binds to the calling thread's Looper, so init must run on a thread
            // that has one, such as the main thread. Otherwise it throws and ends up in the catch.
            Handler handle = new Handler();
            // The delay is 1000 / 4, that is 250 ms before connecting.
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HMSAgent.connect(activity, new ConnectHandler() {
                        @Override
                        public void onConnect(int rst) {
                            Log.d(logTag, "onConnect:" + rst);
                            // Moves to the UI thread before using the activity for the update
                            // check, the notifiers or the dialog.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (rst == 0) {
                                        // The update check result is only logged, and
                                        // initSuccessed is called right after without waiting for
                                        // it.
                                        HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                                            @Override
                                            public void onResult(int rst) {
                                                Log.e(logTag, "HMSCheckUpdate onResult: " + rst);

                                            }
                                        });
                                        initSuccessed();
                                    } else if(rst == 13){
                                        // Calls init again, which schedules another connect 250 ms
                                        // later. Every result of 13 repeats this.
                                        init(activity);
                                    }else{
                                        initFailed("其他错误：" + "error code=" + rst);
                                        // Matches on the decimal text of the code, so 1007 and
                                        // 10070 both show the dialog.
                                        if(String.valueOf(rst).contains("1007")){
                                            new MyBaseDialog(activity).showDialog();
                                        }
                                    }
                                }
                            });

                        }

                    });
                }
            }, 1000 / 4);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    @Override
    public String getSdkSubVersion() {
        return "79";
    }

    @Override
    public String getChannelSdkVersion() {
        return "2.6.3.306";
    }

    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        try {
            // No dialog or SDK call is made, and exit reports success at once. The catch only
            // covers a notifier that throws.
            exitSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    @Override
    public void checkUpdate(final Activity activity) {

    }


    public void setPushTOken(String newToken) {
        // Passes the token to callBack, so callBack must be assigned before this is called.
        callBack.onSuccess(newToken);
    }

    public void pushGetHWToken() {
        // The result handler only logs, and nothing is passed to callBack here.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.d(logTag, "Push.getToken code:0");

            }
        });
    }

    public void pushDeleteHWToken(String token) {
        HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.d(logTag, "Push.deleteToken code:" + rtnCode);
                // Reports the result code as text, for example "deleteTokencode:0". callBack must
                // be assigned first.
                callBack.onSuccess("deleteTokencode:" + rtnCode);
            }
        });
    }


    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (null != Platform.getInstance().getInitNotifier()) {
            Platform.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(String reason) {
        Log.e(logTag, "init failed:" + reason);
        if (null != Platform.getInstance().getInitNotifier()) {
            Platform.getInstance().getInitNotifier()
                    .onFailed(reason == null ? "" : reason, "");
        }
    }

    public void initFailed(Throwable e) {
        Log.e(logTag, "init failed");
        printThrowableInfo(e);
        if (null != Platform.getInstance().getInitNotifier()) {
            // e.getMessage() is passed unchanged and is null for exceptions that have no message.
            Platform.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (null != Platform.getInstance().getExitNotifier()) {
            Platform.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(String reason) {
        Log.e(logTag, "exit failed :" + reason);
        if (null != Platform.getInstance().getExitNotifier()) {
            Platform.getInstance().getExitNotifier()
                    .onFailed(reason == null ? "" : reason, "");
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(e);
        if (null != Platform.getInstance().getExitNotifier()) {
            Platform.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }


    @Override
    public boolean isShowExitDialog() {
        // Returns the field, which this class only ever sets to false when it is created.
        return showExitDialog;
    }

}
