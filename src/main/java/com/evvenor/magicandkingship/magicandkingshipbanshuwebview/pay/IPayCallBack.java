/*
 * Callback that receives the pay type, order number and the full JSON reply; its constants give
 * fail as 0 and success as 1.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview.pay;

import org.json.JSONObject;

public interface IPayCallBack {
    public static final int Response_fail = 0;
    public static final int Response_success = 1;
    public void getOrderNo(int payType,String orderno,JSONObject obj);
}
