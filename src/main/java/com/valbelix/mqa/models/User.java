package com.valbelix.mqa.models;

/**
 * A person known to the server: an auditor, an auditor in charge, an admin or a vendor. The
 * password is kept with the signed-in user, since every request sends it.
 */
public class User {
    private long id;
    private String userName;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    private String role;
    private String code;
    private String contactNo;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }

    public String getCode() {
        return code;
    }

    public String getContactNo() {
        return contactNo;
    }
}
