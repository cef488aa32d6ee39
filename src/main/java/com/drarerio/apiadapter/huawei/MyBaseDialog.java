/*
 * Builds a dialog from a style, a layout and view ids that are looked up by name at runtime in the
 * host package's resources, so that package must define "mydialog", "my_base_dialog" and the four
 * view ids. The constructors inflate the views, apply type-specific text and attach the dismiss
 * and link listeners. showDialog then shows the dialog and sizes its window by screen orientation.
 * Type 1 hides the link and sets a fixed message; type 0 keeps the layout's own text.
 */
package com.drarerio.apiadapter.huawei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**华为低版本游戏实名弹窗
 *
 */
public class MyBaseDialog {

    /**
     * Set from the constructor's Context, which must be an Activity or the cast in initViews
     * throws ClassCastException.
     */
    Activity activity = null;
    ImageView dismissButton = null;
    TextView linkView = null;
    TextView titleView = null;
    TextView contentView = null;
    Dialog dialog = null;

    public static final int DIALOG_TYPE_LOW_HMS_VERSION = 1; //华为HMS过低的对话框

    public MyBaseDialog(Context context) {
        initViews(context,0);
        setMyBaseDialogOnClickListener();
    }

    public MyBaseDialog(Context context,int type) {
        initViews(context,type);
        setMyBaseDialogOnClickListener();
    }

    private void initViews(Context context,int type) {
        activity = (Activity) context;
        // getIdentifier returns 0 when a name is absent, so each lookup depends on the resource
        // existing under exactly this name and type.
        dialog = new Dialog(context, getResId("mydialog", "style", context));
        View dialogView = LayoutInflater.from(context).inflate(getResId("my_base_dialog",
                "layout", context), null, false);
        dismissButton = dialogView.findViewById(getResId("dismiss", "id", context));
        linkView = dialogView.findViewById(getResId("dialog_link", "id", context));
        contentView = dialogView.findViewById(getResId("dialog_txt_content", "id", context));
        titleView = dialogView.findViewById(getResId("dialog_txt_title", "id", context));

        dialog.setContentView(dialogView);

        // 华为HMS版本过低
        if (type == DIALOG_TYPE_LOW_HMS_VERSION){
            linkView.setVisibility(View.GONE);
            contentView.setText("您的HMSAPK低于3.0.3版本,请到\"华为账号-个人信息-实名认证\" 页面进行实名认证");
            titleView.setText("友情提示");
        }

    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Only ORIENTATION_LANDSCAPE returns true; portrait and undefined orientations both fall into
     * the portrait sizing.
     */
    public boolean checkOrientationLandscape(Activity activity){
        int ori = activity.getResources().getConfiguration().orientation;     //获取屏幕方向
        switch (ori){
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
            default:
                return false;
        }
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Resolves against the context's own package name, so resources must sit in the app that hosts
     * this dialog.
     */
    public int getResId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public void setMyBaseDialogOnClickListener() {
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens WebViewActivity from the stored activity when the link is tapped.
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("dalog_link", "监听已调用");
                Intent intent = new Intent(activity,WebViewActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    public void showDialog() {
        /* 显示对话框*/
        dialog.show();

        boolean landscape = checkOrientationLandscape(activity);

        /* 按横屏或竖屏设置对话框大小*/
        if (landscape){
            // Integer division happens before multiplication: a 1920x1080 landscape screen gives
            // 1920/9*4 = 852 by 1080/6*3 = 540.
            dialog.getWindow().setLayout(getScreenWidth(activity) / 9 * 4, getScreenHeight(activity) / 6 * 3);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //透明背景
        }else{
            // Portrait example: a 1080x1920 screen gives 1080/8*6 = 810 by 1920/10*3 = 576.
            dialog.getWindow().setLayout(getScreenWidth(activity) / 8 * 6, getScreenHeight(activity) / 10 * 3);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //透明背景
        }
    }
}
