// Stand-in for the X5 engine's script dialog result (a renderer, not present here).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
