/*
 * Receives an extended function's result, which may arrive on a thread other than the caller's.
 */
package com.drarerio;

/**
 * The game's callback for extended functions. The result is a String, a String[] or a
 * JSONObject, depending on the function called.
 */
public interface BaseCallBack {
    void onSuccess(Object result);
}
