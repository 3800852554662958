/*
 * Holds one call log row as mutable, package-visible fields. Calllogs builds one per call log row
 * and sorts the list by callDayTime, so that field must not be null for the sort.
 */
package com.briralia.neetu.priya.raji.rcl.database;

import java.util.Date;

/**
 * One call log entry: the contact's name, the call type, the call's time and the phone number.
 */
public class User1
{
    String name;
    String calltype;
    Date callDayTime;
    String number;

    public User1(String name, String calltype, Date callDayTime, String number) {
        this.name = name;
        this.calltype = calltype;
        this.callDayTime = callDayTime;
        this.number=number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalltype() {
        return calltype;
    }
    /**
     * Neither the constructor nor any setter assigns states, so getState returns null unless code
     * in this package sets the field.
     */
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
    public String getNumber()
    {
        return number;
    }
    public void setNumber(String number)
    {
        this.number=number;
    }
}
