package com.google.firebase.iid;

/**
 * Stand-in for the Firebase InstanceId SDK, which no registry here serves: the result that carries
 * the device token.
 */
public interface InstanceIdResult {
    String getToken();
}
