/*
 * Callback receiving a text message, such as an order-failure notice.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview.pay;

public interface MessageShowCallBack {
    public void getMessage(String message);
}
