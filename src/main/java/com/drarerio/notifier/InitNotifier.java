/*
 * Receives the init outcome; the tests expect failure messages that name the connect code.
 */
package com.drarerio.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
