/*
 * Holds process-wide static lists shared between screens: hidden files, videos, pictures, apps,
 * contacts, messages and call history, plus locked apps and memos. They are plain mutable
 * ArrayLists that any class can change, and they last only while the process lives; implementing
 * Serializable does not serialize static fields.
 */
package com.zennolix.abc_privacy.utils;

import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.models.Model_CallHistory;
import com.zennolix.abc_privacy.models.Model_Contact;
import com.zennolix.abc_privacy.models.Model_Files;
import com.zennolix.abc_privacy.models.Model_Memo;
import com.zennolix.abc_privacy.models.Model_Picture;
import com.zennolix.abc_privacy.models.Model_SMS;
import com.zennolix.abc_privacy.models.Model_Video;

import java.io.Serializable;
import java.util.ArrayList;

public class Constants implements Serializable {
    public static final String UpdateAvailableIntentFilter = "com.zennolix.CARE_PROTECTION";

    public static final String BASE_URL = "";

    /**
     * Day-month-year with 24-hour hours and minutes, in SimpleDateFormat pattern letters.
     */
    public static final String DateTimeFormat = "dd-MM-yyyy HH:mm";

    public static ArrayList<Model_Files> hiddenFilesModelArray = new ArrayList<>();
    public static ArrayList<Model_Video> hiddenVideosModelArray = new ArrayList<>();
    public static ArrayList<Model_Picture> hiddenPicturesModelArray = new ArrayList<>();
    public static ArrayList<AppInfo> hiddenApplicationsModelArray = new ArrayList<>();
    public static ArrayList<Model_Contact> hiddenContactsModelArray = new ArrayList<>();
    public static ArrayList<Model_SMS> hiddenSMSModelArray = new ArrayList<>();
    public static ArrayList<Model_CallHistory> hiddenCallHistoryArray = new ArrayList<>();

    public static ArrayList<AppInfo> lockAppsArray = new ArrayList<>();
    public static ArrayList<Model_Memo> memoNotes = new ArrayList<>();
}
