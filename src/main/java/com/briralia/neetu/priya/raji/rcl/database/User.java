package com.briralia.neetu.priya.raji.rcl.database;

/**
 * One contact as Contact lists it: a display name, a phone number and a photo.
 */
public class User {
    private final String name;
    private final String number;
    private final String photo;

    public User(String name, String number, String photo) {
        this.name = name;
        this.number = number;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
