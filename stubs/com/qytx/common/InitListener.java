// Stand-in for the platform SDK's init listener (sign-in service, not present here).
package com.qytx.common;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
