package com.briralia.neetu.priya.raji.rcl.database;

import java.util.Date;

/**
 * One call log entry. Calllogs passes the contact name as number and the raw phone number as dur.
 */
public class User1
{
    String number;
    String calltype;
    Date callDayTime;
    String dur;

    /**
     * dur is a free string. The adapter uses it as the phone number for the database lookup.
     */
    public User1(String number, String calltype, Date callDayTime, String dur) {
        this.number = number;
        this.calltype = calltype;
        this.callDayTime = callDayTime;
        this.dur=dur;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCalltype() {
        return calltype;
    }
    String states;
    public String getState()
    {
        return states;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;

    }

    public Date getCallDayTime() {
        return callDayTime;
    }

    public void setCallDayTime(Date callDayTime) {
        this.callDayTime = callDayTime;
    }
    public String getDur()
    {
        return dur;
    }
    public void setDur(String dur)
    {
        this.dur=dur;
    }
}
