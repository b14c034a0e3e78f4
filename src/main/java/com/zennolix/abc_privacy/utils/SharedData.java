/*
 * Keeps the app's settings and stored lists in the default SharedPreferences, reached through one
 * lazily created instance. Scalar values are plain key reads and writes with a default for each
 * key. Every write uses apply, so the in-memory preferences change at once and the disk write
 * follows later. Each list is stored as one string made by ObjectSerializer. Its getter decodes
 * that string into a matching static list in Constants and returns that list, and its save method
 * refills the same list and writes it back, so callers and Constants share one object.
 */
package com.zennolix.abc_privacy.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennolix.abc_privacy.application.ProtectionApp;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.models.Model_CallHistory;
import com.zennolix.abc_privacy.models.Model_Contact;
import com.zennolix.abc_privacy.models.Model_Files;
import com.zennolix.abc_privacy.models.Model_Memo;
import com.zennolix.abc_privacy.models.Model_Picture;
import com.zennolix.abc_privacy.models.Model_SMS;
import com.zennolix.abc_privacy.models.Model_Video;

import java.util.ArrayList;

public class SharedData {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static SharedData instance;
    private SharedPreferences preferences;

    /**
     * ProtectionApp.App_Context must already be set when getInstance is first called, because the
     * preferences object is fetched here once and kept.
     */
    private SharedData() {
        preferences = PreferenceManager.getDefaultSharedPreferences(ProtectionApp.App_Context);
    }

    public static SharedData getInstance() {
        if (instance == null) instance = new SharedData();
        return instance;
    }

    public String getAdminMobile() {
        return preferences.getString("mobile", "");
    }

    public void setAdminMobile(String mobile) {
        preferences.edit().putString("mobile", mobile).apply();
    }

    /**
     * Returns an empty string when no passcode has been saved, and PasscodeDialog uses that case
     * to pick its message and hide its forgot link.
     */
    public String getAdminPassword() {
        return preferences.getString("password", "");
    }

    /**
     * Stores the value exactly as passed; ShortcutsDialog passes the entry that PasscodeDialog has
     * already checked against its confirmation.
     */
    public void setAdminPassword(String adminPassword) {
        preferences.edit().putString("password", adminPassword).apply();
    }

    public String getFirstTimeLoginDateTime() {
        return preferences.getString("firstTimeLoginDateTime", "");
    }

    public void setFirstTimeLoginDateTime(String firstTimeLoginDateTime) {
        preferences.edit().putString("firstTimeLoginDateTime", firstTimeLoginDateTime).apply();
    }

    public boolean getUserExpiryStatus() {
        return preferences.getBoolean("UserExpiryStatus", false);
    }

    public void setUserExpiryStatus(boolean UserExpiryStatus) {
        preferences.edit().putBoolean("UserExpiryStatus", UserExpiryStatus).apply();
    }

    public String getUserExpiry() {
        return preferences.getString("UserExpiry", "");
    }

    public void setUserExpiry(String UserExpiry) {
        preferences.edit().putString("UserExpiry", UserExpiry).apply();
    }

    public boolean getAcceptPrivacyPolicy() {
        return preferences.getBoolean("PrivacyPolicy", false);
    }

    public void setAcceptPrivacyPolicy(boolean PrivacyPolicy) {
        preferences.edit().putBoolean("PrivacyPolicy", PrivacyPolicy).apply();
    }

    /**
     * Defaults to true, like the first-time flags below, so with no stored value the popup counts
     * as not yet shown.
     */
    public boolean getIsVPN_popup_show() {
        return preferences.getBoolean("IsVPN_popup_show", true);
    }

    public void setIsVPN_popup_show(boolean isPopupShow) {
        preferences.edit().putBoolean("IsVPN_popup_show", isPopupShow).apply();
    }

    public boolean getIsOpeningFirstTimePrivacyPopup() {
        return preferences.getBoolean("IsOpeningFirstTimePrivacyPopup", true);
    }

    public void setIsOpeningFirstTimePrivacyPopup(boolean isOpeningFirstTimePrivacyPopup) {
        preferences.edit().putBoolean("IsOpeningFirstTimePrivacyPopup", isOpeningFirstTimePrivacyPopup).apply();
    }

    /**
     * The key here is OpeningFirstTimeVPN, while getIsOpeningFirstTime uses isOpeningFirstTime.
     * These are separate keys, and renaming any key strands the values already stored under the
     * old name.
     */
    public boolean getIsOpeningFirstTimeVPN() {
        return preferences.getBoolean("OpeningFirstTimeVPN", true);
    }

    public void setIsOpeningFirstTimeVPN(boolean isOpeningFirstTime) {
        preferences.edit().putBoolean("OpeningFirstTimeVPN", isOpeningFirstTime).apply();
    }

    public void setIsOpeningFirstTimeAntivirus(boolean isOpeningFirstTimeAntivirus) {
        preferences.edit().putBoolean("OpeningFirstTimeAntivirus", isOpeningFirstTimeAntivirus).apply();
    }

    public boolean getIsOpeningFirstTimeAntivirus() {
        return preferences.getBoolean("OpeningFirstTimeAntivirus", true);
    }

    public void setIsOpeningFirstTimeContacts(boolean isOpeningFirstTimeContacts) {
        preferences.edit().putBoolean("OpeningFirstTimeContacts", isOpeningFirstTimeContacts).apply();
    }

    public boolean getIsOpeningFirstTimeContacts() {
        return preferences.getBoolean("OpeningFirstTimeContacts", true);
    }

    public boolean getSecurityEnabled() {
        return preferences.getBoolean("securityEnabled", false);
    }

    public void setSecurityEnabled(boolean enabled) {
        preferences.edit().putBoolean("securityEnabled", enabled).apply();
    }

    public String getDefaultAppPackageName() {
        return preferences.getString("defaultAppPackageName", "");
    }

    public void setDefaultAppPackageName(String appPackageName) {
        preferences.edit().putString("defaultAppPackageName", appPackageName).apply();
    }

    /**
     * Returns 0 when no position has been saved.
     */
    public int getLastPositionOfAppIcon() {
        return preferences.getInt("lastPosition", 0);
    }

    public void setLastPositionOfAppIcon(int position) {
        preferences.edit().putInt("lastPosition", position).apply();
    }

    public boolean isEmailPermissionGiven() {
        return preferences.getBoolean("emailPermission", false);
    }

    public void setEmailPermissionGiven(boolean isEmailPermissionGiven) {
        preferences.edit().putBoolean("emailPermission", isEmailPermissionGiven).apply();
    }

    public boolean isEmailPermissionGivenForContact() {
        return preferences.getBoolean("emailPermissionContact", false);
    }

    public void setEmailPermissionGivenForContact(boolean isEmailPermissionGivenForContact) {
        preferences.edit().putBoolean("emailPermissionContact", isEmailPermissionGivenForContact).apply();
    }

    public void setMemoNotesString(String string) {
        preferences.edit().putString("notes", string).apply();
    }

    public String getMemoNotesString() {
        return preferences.getString("notes", "");
    }

    public void setMemoNotesTitleString(String string) {
        preferences.edit().putString("notesTitle", string).apply();
    }

    public String getMemoNotesTitleString() {
        return preferences.getString("notesTitle", "");
    }

    public void setIsContactsPopUpFirstTime(boolean isContactsPopupFirstTime) {
        preferences.edit().putBoolean("IsContactsPopUpFirstTime", isContactsPopupFirstTime).apply();
    }

    public boolean getIsContactsPopUpFirstTime() {
        return preferences.getBoolean("IsContactsPopUpFirstTime", true);
    }

    public void set_trial_status(boolean trial_status) {
        preferences.edit().putBoolean("trial_status", trial_status).apply();
    }

    /**
     * Reads as false until set_trial_status stores a value.
     */
    public boolean get_trial_status() {
        return preferences.getBoolean("trial_status", false);
    }

    public void setIsOpeningFirstTime(boolean isOpeningFirstTime) {
        preferences.edit().putBoolean("isOpeningFirstTime", isOpeningFirstTime).apply();
    }

    public boolean getIsOpeningFirstTime() {
        return preferences.getBoolean("isOpeningFirstTime", true);
    }

    public void setIconHidden(boolean iconHidden) {
        preferences.edit().putBoolean("isIconHidden", iconHidden).apply();
    }

    public boolean isIconHidden() {
        return preferences.getBoolean("isIconHidden", false);
    }

    public String getImei() {
        return preferences.getString("imei", "");
    }

    public void setImei(String imei) {
        preferences.edit().putString("imei", imei).apply();
    }

    @SuppressWarnings("unchecked")
    public ArrayList<AppInfo> getHiddenApplicationsModelArray() {
        // The default passed to getString is a serialized empty list, so a missing key decodes to
        // an empty list rather than null. The decoded list is cloned shallowly and stored in
        // Constants, and that same object is returned. If decoding throws, the exception is
        // printed and Constants keeps whatever list it already held, which is then returned.
        try {
            Constants.hiddenApplicationsModelArray = (ArrayList<AppInfo>) ((ArrayList<AppInfo>) ObjectSerializer
                    .deserialize(preferences.getString("hiddenApplicationsModelArray",
                            ObjectSerializer.serialize(new ArrayList<AppInfo>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.hiddenApplicationsModelArray;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Model_CallHistory> getHiddenCallHistoryModelArray() {
        // Same decode-and-cache steps under the hiddenCallHistoryArray key. The returned object is
        // Constants.hiddenCallHistoryArray itself, so edits to it reach every holder at once but
        // reach storage only through saveHiddenCallHistoryModelArray.
        try {
            Constants.hiddenCallHistoryArray = (ArrayList<Model_CallHistory>) ((ArrayList<Model_CallHistory>) ObjectSerializer
                    .deserialize(preferences.getString("hiddenCallHistoryArray",
                            ObjectSerializer.serialize(new ArrayList<Model_CallHistory>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.hiddenCallHistoryArray;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Model_Contact> getHiddenContactsModelArray() {
        // Same decode-and-cache steps under the hiddenContactsModelArray key, returning the shared
        // Constants list.
        try {
            Constants.hiddenContactsModelArray = (ArrayList<Model_Contact>) ((ArrayList<Model_Contact>) ObjectSerializer
                    .deserialize(preferences.getString("hiddenContactsModelArray",
                            ObjectSerializer.serialize(new ArrayList<Model_Contact>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.hiddenContactsModelArray;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Model_SMS> getHiddenSMSModelArray() {
        // Same decode-and-cache steps under the hiddenSMSModelArray key, returning the shared
        // Constants list.
        try {
            Constants.hiddenSMSModelArray = (ArrayList<Model_SMS>) ((ArrayList<Model_SMS>) ObjectSerializer
                    .deserialize(preferences.getString("hiddenSMSModelArray",
                            ObjectSerializer.serialize(new ArrayList<Model_SMS>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.hiddenSMSModelArray;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Model_Video> getHiddenVideosModelArray() {
        // Same decode-and-cache steps under the hiddenVideosModelArray key, returning the shared
        // Constants list.
        try {
            Constants.hiddenVideosModelArray = (ArrayList<Model_Video>) ((ArrayList<Model_Video>) ObjectSerializer
                    .deserialize(preferences.getString("hiddenVideosModelArray",
                            ObjectSerializer.serialize(new ArrayList<Model_Video>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.hiddenVideosModelArray;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Model_Picture> getHiddenPicturesModelArray() {
        // Same decode-and-cache steps under the hiddenPicturesModelArray key, returning the shared
        // Constants list.
        try {
            Constants.hiddenPicturesModelArray = (ArrayList<Model_Picture>) ((ArrayList<Model_Picture>) ObjectSerializer
                    .deserialize(preferences.getString("hiddenPicturesModelArray",
                            ObjectSerializer.serialize(new ArrayList<Model_Picture>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.hiddenPicturesModelArray;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Model_Files> getHiddenFilesModelArray() {
        // Same decode-and-cache steps under the hiddenFilesModelArray key, returning the shared
        // Constants list.
        try {
            Constants.hiddenFilesModelArray = (ArrayList<Model_Files>) ((ArrayList<Model_Files>) ObjectSerializer
                    .deserialize(preferences.getString("hiddenFilesModelArray",
                            ObjectSerializer.serialize(new ArrayList<Model_Files>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.hiddenFilesModelArray;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Model_Memo> getMemoNotesArray() {
        // Same decode-and-cache steps under the memoNotes key. This list is separate from the
        // single notes and notesTitle strings stored above.
        try {
            Constants.memoNotes = (ArrayList<Model_Memo>) ((ArrayList<Model_Memo>) ObjectSerializer
                    .deserialize(preferences.getString("memoNotes",
                            ObjectSerializer.serialize(new ArrayList<Model_Memo>()))))
                    .clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.memoNotes;
    }

    public void saveHiddenApplicationsModelArray(ArrayList<AppInfo> hiddenList) {
        // The copy matters when the caller passes back the Constants list itself, as the getter
        // returns it. If that list holds three items, the copy keeps all three, clear empties the
        // list, and addAll restores the three. Without the copy, clear would also empty the
        // argument and an empty list would be saved. A null argument throws here, before anything
        // is changed.
        ArrayList<AppInfo> copy = new ArrayList<>(hiddenList);
        // The Constants list must already be non-null, because it is cleared and refilled in place
        // rather than replaced.
        Constants.hiddenApplicationsModelArray.clear();
        Constants.hiddenApplicationsModelArray.addAll(copy);

        // If serialization throws, the exception is printed and the stored string keeps its old
        // value, while the in-memory list already holds the new contents until the next successful
        // save.
        try {
            preferences
                    .edit()
                    .putString(
                            "hiddenApplicationsModelArray",
                            ObjectSerializer
                                    .serialize(Constants.hiddenApplicationsModelArray))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHiddenCallHistoryModelArray(ArrayList<Model_CallHistory> hiddenList) {
        // Same copy, refill and write steps as saveHiddenApplicationsModelArray, under the
        // hiddenCallHistoryArray key.
        ArrayList<Model_CallHistory> copy = new ArrayList<>(hiddenList);
        Constants.hiddenCallHistoryArray.clear();
        Constants.hiddenCallHistoryArray.addAll(copy);

        try {
            preferences
                    .edit()
                    .putString(
                            "hiddenCallHistoryArray",
                            ObjectSerializer
                                    .serialize(Constants.hiddenCallHistoryArray))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHiddenContactsModelArray(ArrayList<Model_Contact> hiddenList) {
        // Same copy, refill and write steps, under the hiddenContactsModelArray key.
        ArrayList<Model_Contact> copy = new ArrayList<>(hiddenList);
        Constants.hiddenContactsModelArray.clear();
        Constants.hiddenContactsModelArray.addAll(copy);

        try {
            preferences
                    .edit()
                    .putString(
                            "hiddenContactsModelArray",
                            ObjectSerializer
                                    .serialize(Constants.hiddenContactsModelArray))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHiddenSMSModelArray(ArrayList<Model_SMS> hiddenList) {
        // Same copy, refill and write steps, under the hiddenSMSModelArray key.
        ArrayList<Model_SMS> copy = new ArrayList<>(hiddenList);
        Constants.hiddenSMSModelArray.clear();
        Constants.hiddenSMSModelArray.addAll(copy);

        try {
            preferences
                    .edit()
                    .putString(
                            "hiddenSMSModelArray",
                            ObjectSerializer
                                    .serialize(Constants.hiddenSMSModelArray))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHiddenVideosModelArray(ArrayList<Model_Video> hiddenList) {
        // Same copy, refill and write steps, under the hiddenVideosModelArray key.
        ArrayList<Model_Video> copy = new ArrayList<>(hiddenList);
        Constants.hiddenVideosModelArray.clear();
        Constants.hiddenVideosModelArray.addAll(copy);

        try {
            preferences
                    .edit()
                    .putString(
                            "hiddenVideosModelArray",
                            ObjectSerializer
                                    .serialize(Constants.hiddenVideosModelArray))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHiddenPicturesModelArray(ArrayList<Model_Picture> hiddenList) {
        // Same copy, refill and write steps, under the hiddenPicturesModelArray key.
        ArrayList<Model_Picture> copy = new ArrayList<>(hiddenList);
        Constants.hiddenPicturesModelArray.clear();
        Constants.hiddenPicturesModelArray.addAll(copy);

        try {
            preferences
                    .edit()
                    .putString(
                            "hiddenPicturesModelArray",
                            ObjectSerializer
                                    .serialize(Constants.hiddenPicturesModelArray))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHiddenFilesModelArray(ArrayList<Model_Files> hiddenList) {
        // Same copy, refill and write steps, under the hiddenFilesModelArray key.
        ArrayList<Model_Files> copy = new ArrayList<>(hiddenList);
        Constants.hiddenFilesModelArray.clear();
        Constants.hiddenFilesModelArray.addAll(copy);

        try {
            preferences
                    .edit()
                    .putString(
                            "hiddenFilesModelArray",
                            ObjectSerializer
                                    .serialize(Constants.hiddenFilesModelArray))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveMemoNotesArray(ArrayList<Model_Memo> notesList) {
        // Same copy, refill and write steps, under the memoNotes key.
        ArrayList<Model_Memo> copy = new ArrayList<>(notesList);
        Constants.memoNotes.clear();
        Constants.memoNotes.addAll(copy);

        try {
            preferences
                    .edit()
                    .putString(
                            "memoNotes",
                            ObjectSerializer
                                    .serialize(Constants.memoNotes))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Lock Apps
    @SuppressWarnings("unchecked")
    public ArrayList<AppInfo> getLockAppsArray() {
        try {
            // Decodes the lockAppsArray key into Constants.lockAppsArray, as the hidden-list
            // getters do. This list is kept apart from hiddenApplicationsModelArray, although both
            // hold AppInfo.
            Constants.lockAppsArray = (ArrayList<AppInfo>) ((ArrayList<AppInfo>) ObjectSerializer.deserialize(preferences.getString("lockAppsArray", ObjectSerializer.serialize(new ArrayList<AppInfo>())))).clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.lockAppsArray;
    }

    public void saveLockAppsArray(ArrayList<AppInfo> lockApplicationsList) {
        // Copies before clearing, so passing the list that getLockAppsArray returned saves its
        // items rather than an empty list.
        ArrayList<AppInfo> copy = new ArrayList<>(lockApplicationsList);
        Constants.lockAppsArray.clear();
        Constants.lockAppsArray.addAll(copy);
        try {
            preferences.edit().putString("lockAppsArray", ObjectSerializer.serialize(Constants.lockAppsArray)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //End Lock Apps
}
