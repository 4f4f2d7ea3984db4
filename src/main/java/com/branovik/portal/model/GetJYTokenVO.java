/*
 * Plain holder for a token response with no persistence mapping; callers read msgId to judge
 * success and result for the token.
 */
package com.branovik.portal.model;

/**
 * 描述：嘉扬系统获取会话令牌的返回结果
 */
public class GetJYTokenVO {

    /**
     * 返回码，0 为成功
     */
    private int msgId;

    /**
     * 返回信息
     */
    private String msg;

    /**
     * 会话令牌
     */
    private String result;

    /**
     * msgId is a primitive int, so it reads 0 when it was never set.
     */
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
