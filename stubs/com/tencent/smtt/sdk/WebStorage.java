// Stand-in for the X5 engine's web storage (a renderer, not present here).
package com.tencent.smtt.sdk;

public class WebStorage {
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
