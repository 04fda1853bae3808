/*
 * A plain mutable holder whose setters check nothing: strings left unset stay null, and an unset
 * status stays 0, which is neither of the two values the class comment names.
 */
package com.belrelor.vlog.refund;

/** One step of a refund's timeline: title, description, time and status (2 = done, 3 = current). */
public class RefundDetailListBean {
    private String title;
    private String desc;
    private String time;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
