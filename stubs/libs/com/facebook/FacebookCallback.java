/*
 * Stand-in for the Facebook SDK's callback (the SDK isn't served).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
