// Stand-in for the X5 engine's value callback (a renderer, not present here).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
