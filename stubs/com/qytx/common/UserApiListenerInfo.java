// Stand-in for the platform SDK's account listener (sign-in service, not present here).
package com.qytx.common;

public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
