package org.sopcast.android.beans;

// The answer of the device registration.
public class RegisterInfo {
    public int code;
    public String user_name;
}
