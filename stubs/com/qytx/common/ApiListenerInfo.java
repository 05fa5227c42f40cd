// Stand-in for the platform SDK's result listener (sign-in and billing service, not present here).
package com.qytx.common;

public class ApiListenerInfo {
    public void onSuccess(Object obj) {
    }
}
