// Stand-in for the platform SDK's exit listener (sign-in service, not present here).
package com.qytx.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
