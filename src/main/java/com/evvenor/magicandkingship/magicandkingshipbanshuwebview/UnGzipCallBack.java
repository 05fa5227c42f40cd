/*
 * Reports an ungzip outcome: a temp path, or an error message.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

public interface UnGzipCallBack {
    public void ok(String tempGzipPath);
    public void error(String error);
}
