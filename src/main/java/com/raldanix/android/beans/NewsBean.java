package com.raldanix.android.beans;

import com.orm.SugarRecord;

/**
 * A pushed message, stored with Sugar in table News_Bean. uid is the user it was received for,
 * read is 1 once opened.
 */
public class NewsBean extends SugarRecord {
    public int uid;
    public int read;
    /** 1/2/3 venue/ad/theme order, 4 requirement. */
    private int msg_type;
    /** Order tab to open. */
    private int type;
    private String message;
    private String time;

    public int getMsg_type() { return msg_type; }
    public void setMsg_type(int msg_type) { this.msg_type = msg_type; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
