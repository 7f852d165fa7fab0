/*
 * Callback that delivers a messaging token as a string, or reports that none could be had.
 */
package com.belnonor.cricketapp.fcm;

public interface FCMTokenInterface {
    void onTokenReceived(String token);

    void onFailure();
}
