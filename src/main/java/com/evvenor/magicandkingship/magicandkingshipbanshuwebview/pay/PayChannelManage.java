/*
 * Requests a recharge order number from a server on a background thread. The request is built as a
 * query string appended to the given URL, and the reply body is parsed as JSON. When the reply's
 * "error" field is "0", the order ID is passed to IPayCallBack; any other value sends a failure
 * text to MessageShowCallBack. A null response or any exception waits until five seconds after the
 * attempt began, then resubmits. Retries are capped by submitRetryNum and counted in the shared
 * trytime field.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview.pay;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.HttpUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class PayChannelManage {
    public static final int ZHIFUBAO = 1;

    /**
     * 可重复提交的次数
     */
    private static final int submitRetryNum = 3;
    private HttpUtils http;

    /**
     * One HttpUtils instance per manager, shared by the first attempt and every retry.
     */
    public PayChannelManage(){
        http=new HttpUtils();

    }
    /**
     * Retries made so far on this instance, reset to 0 after a successful reply.
     */
    public int trytime=0;

    /**
     * String.valueOf turns a null value into the text "null" before UTF-8 URL encoding, so "a b"
     * becomes "a+b".
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }


    public void sendCreateOrderNo(final String url,
                                  final String channel,final String playerid,
                                  final int paytype,final int amount,
                                  final String cardno,final String cardpass,
                                  final int cardtype,final int cardmianzhi,
                                  final String des,
                                  final IPayCallBack callback,final MessageShowCallBack mscallback){

        new Thread(
                new Runnable(){
                    @Override
                    public void run() {
                        // Taken at the start of the attempt, so the later five-second wait counts
                        // from here. If sending failed after 3 s, only about 2 s more is slept.
                        final long curtime=System.currentTimeMillis();
                        // With a null callback, the thread ends without sending anything.
                        if (callback != null) {
                            try {
                                http.model=0;
                                // String parameters are URL-encoded, while amount, cardtype and
                                // the other int values are appended as plain digits.
                                String urls=url+"?"+"serverType=recharge"+
                                        "&eventID=1"+
                                        "&payType="+String.valueOf(paytype)+
                                        "&channel="+encodeParam(channel)+
                                        "&playerID="+encodeParam(playerid)+
                                        "&amount="+amount+
                                        "&cardno="+encodeParam(cardno)+
                                        "&cardpass="+encodeParam(cardpass)+
                                        "&cardtype="+cardtype+
                                        "&cardmianzhi="+String.valueOf(cardmianzhi)+
                                        "&desc="+encodeParam(des);

                                HttpResponse httpResponse = http.send(urls);
                                http.model=1;
                                if(httpResponse!=null){
                                    StringBuilder sb = new StringBuilder();
                                    BufferedReader reader = new BufferedReader(
                                            new InputStreamReader(
                                                    httpResponse.getEntity().getContent()));
                                    // Read response until the end
                                    String line = null;
                                    // readLine strips line breaks, so the lines are joined with no
                                    // separator before JSON parsing.
                                    while ((line = reader.readLine()) != null) {
                                        sb.append(line);

                                    }

                                    JSONObject json = new JSONObject(sb.toString());
                                    // A missing "error", "result" or "orderID" field throws
                                    // JSONException, which lands in the catch below and triggers a
                                    // retry.
                                    if(json.getString("error").equals("0")){
                                        callback.getOrderNo(paytype,json.getJSONObject("result").getString("orderID"), json);
                                        trytime=0;
                                    }else{
                                        mscallback.getMessage("获取订单失败，请重新尝试");
                                    }

                                }else{
                                    while(System.currentTimeMillis()-curtime<5000){
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Starting from trytime 0, this allows retries at 0, 1 and 2,
                                    // so at most four requests. Each retry is a recursive call
                                    // that starts a new thread.
                                    if(trytime<submitRetryNum){
                                        trytime+=1;
                                        sendCreateOrderNo(url, channel, playerid, paytype, amount, cardno, cardpass, cardtype, cardmianzhi, des, callback, mscallback);
                                    }
                                }

                            } catch (Exception e) {
                                // Catches failures from encoding, sending, reading and parsing,
                                // and also anything the callback itself throws.
                                e.printStackTrace();
                                while(System.currentTimeMillis()-curtime<5000){
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                if(trytime<submitRetryNum){
                                    trytime+=1;
                                    sendCreateOrderNo(url, channel, playerid, paytype, amount, cardno, cardpass, cardtype, cardmianzhi, des, callback, mscallback);
                                }

                            }


                        }

                    }
                }
        ).start();

    }


}
