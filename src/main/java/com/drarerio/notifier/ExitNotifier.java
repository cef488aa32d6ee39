/*
 * Callback the exit step reports to; Platform holds the instance in use.
 */
package com.drarerio.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
