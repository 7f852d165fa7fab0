/*
 * Carries the app version, device OS and OS version, set once in the constructor; with no
 * accessors, nothing here exposes them.
 */
package com.belnonor.cricketapp.models;

public class UpdateModel {

    private String app_version;
    private String device_os;
    private String os_version;


    public UpdateModel(String app_version, String device_os, String os_version) {
        this.app_version = app_version;
        this.device_os = device_os;
        this.os_version = os_version;
    }
}
