/*
 * Immutable holder of a caller's latitude, longitude and network name. The constructor sets all
 * three once, taking the coordinates before the network, and afterwards they are only read.
 */
package com.briralia.neetu.priya.raji.rcl.database;

public class UserContact {

    // private variables
    private final String caller_network;
    private final double caller_lattitude;
    private final double caller_longitude;


    public UserContact( double lattitude,double longitude,String network){

        this.caller_lattitude = lattitude;
        this.caller_longitude=longitude;
        this.caller_network=network;


    }
    public String getCaller_network(){
        return this.caller_network;
    }
    public double getCaller_lattitude(){
        return this.caller_lattitude;
    }
    public double getCaller_longitude(){
        return this.caller_longitude;
    }

}
