/*
 * Pairs a user email with a password as public strings, which callers can read or write directly
 * or through the accessors.
 */
package com.norsalor.JC.entities;

public class Loginvalues_getset {
    public String userEmail, password;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
