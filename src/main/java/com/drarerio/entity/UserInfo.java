/*
 * Holds everything as strings: the tests expect age in text such as 18 or -1, and realName as true
 * or false. Login fills in only UID.
 */
package com.drarerio.entity;

/**
 * The signed-in player; the real-name check fills in age and realName.
 */
public class UserInfo {
    private String UID;
    private String age;
    private String realName;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
