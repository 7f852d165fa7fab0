/*
 * Bundles device and app details that are supplied once through the constructor. With no getters
 * or setters, the five values are fixed after construction and nothing in this class exposes them.
 */
package com.belnonor.cricketapp.models;

public class CaptureInfoModel {
    private String device_id;
    private String device_os;

    private String gcm_id;
    private String app_version;
    private String os_version;

    public CaptureInfoModel(String device_id,String device_os,String gcm_id,String app_version,String os_version){
        this.device_id = device_id;
        this.device_os = device_os;
        this.gcm_id = gcm_id;
        this.app_version = app_version;
        this.os_version = os_version;
    }
}
