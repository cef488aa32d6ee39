/*
 * Contract for a channel's extra functions, each addressed by an integer type. A caller can ask
 * whether a type is supported, then call it with or without arguments and with or without a result
 * callback.
 */
package com.drarerio.apiadapter;

import android.app.Activity;

import com.drarerio.BaseCallBack;

public interface IExtendAdapter {
    boolean isFunctionSupported(int funcType);

    String callFunction(Activity context, int funcType);

    void callFunctionWithParams(Activity activity, int funcType, Object... arguments);

    void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callback,
                                        Object... arguments);
}
