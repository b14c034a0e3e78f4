/*
 * Holds one app's name, image string and package name as a Sugar ORM record, so those three fields
 * are stored in its table, while the lock, check and run-permission flags live only in memory.
 */
package com.zennolix.abc_privacy.models;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class AppInfo extends SugarRecord implements Serializable {

    private String appImage;
    private String appName;
    private String appPackage;
    @Ignore
    private boolean isLocked;
    @Ignore
    private boolean isChecked;
    @Ignore
    private boolean hasPermissionToRun;

    public AppInfo(){
        //Empty ..for sugarORM
    }

    /**
     * Sets only the stored fields; the three flags keep their false default.
     */
    public AppInfo(String appName, String appImage, String appPackage) {
        this.appName = appName;
        this.appImage = appImage;
        this.appPackage = appPackage;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHasPermissionToRun() {
        return hasPermissionToRun;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setHasPermissionToRun(boolean hasPermissionToRun) {
        this.hasPermissionToRun = hasPermissionToRun;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }


}
