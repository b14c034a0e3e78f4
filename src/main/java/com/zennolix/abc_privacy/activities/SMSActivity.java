package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.Adapter_SMS;
import com.zennolix.abc_privacy.interfaces.SMSReceiveInterface;
import com.zennolix.abc_privacy.models.Model_SMS;
import com.zennolix.abc_privacy.receiver.SmsReceiver;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;

/**
 * Lists the messages of the SMS provider, newest first, while this app is the default SMS app.
 * A tap opens SMSDetailActivity; a long press starts selection, and "hide" saves the selected
 * messages to SharedData's hidden list and deletes them from the provider. The return button
 * hands the SMS role back to the previous default app.
 */
public class SMSActivity extends BaseActivity implements SMSReceiveInterface {
    Adapter_SMS obj_adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    ArrayList<Model_SMS> al_sms = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS = 100;
    private boolean isSelectionModeOn = false;

    private RelativeLayout actions_RL;
    private TextView cancel_action_tv, hide_action_tv;
    private ImageView hidden_sms_icon;
    private View return_default_sms_btn;
    private ArrayList<Model_SMS> selected_sms = new ArrayList<>();
    /**
     * The permissions are requested at most once per activity instance, so a refusal does not
     * bring the request back on every resume.
     */
    private boolean isPermissionAlreadyTaken = false;

    private void init() {
        actions_RL = findViewById(R.id.actions_RL);
        hide_action_tv = findViewById(R.id.hide_action_tv);
        hide_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSMS();
            }
        });
        cancel_action_tv = findViewById(R.id.cancel_action_tv);
        cancel_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectionModeOn = false;
                actions_RL.setVisibility(View.INVISIBLE);
                selected_sms.clear();
                for (Model_SMS obj : al_sms) {
                    obj.setSelected(false);
                }
                obj_adapter.notifyDataSetChanged();
            }
        });
        hidden_sms_icon = findViewById(R.id.hidden_sms_icon);
        hidden_sms_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SMSActivity.this, HiddenSMSActivity.class));
            }
        });
        return_default_sms_btn = findViewById(R.id.return_default_sms_btn);
        return_default_sms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDefaultSmsApp();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    private void fn_checkpermission() {
        // READ_CONTACTS is needed too, because Adapter_SMS looks up each sender's name.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            fn_sms();
        } else if (!isPermissionAlreadyTaken) {
            isPermissionAlreadyTaken = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS,
                    Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSIONS);
        }
    }

    /**
     * Rebuilds the list from the SMS provider, leaving out messages already in the hidden list
     * (same id, address and body).
     */
    public void fn_sms() {
        al_sms.clear();
        try (Cursor c = getContentResolver().query(Telephony.Sms.CONTENT_URI,
                new String[]{Telephony.Sms._ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY},
                null, null, Telephony.Sms.DATE + " DESC")) {
            while (c != null && c.moveToNext()) {
                Model_SMS obj = new Model_SMS();
                obj.setId(c.getLong(c.getColumnIndexOrThrow(Telephony.Sms._ID)));
                obj.setTitle(c.getString(c.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)));
                obj.setBody(c.getString(c.getColumnIndexOrThrow(Telephony.Sms.BODY)));
                obj.setSelected(false);
                al_sms.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Model_SMS hidden : SharedData.getInstance().getHiddenSMSModelArray()) {
            for (int j = al_sms.size() - 1; j >= 0; j--) {
                if (al_sms.get(j).getId() == hidden.getId() && TextUtils.equals(al_sms.get(j).getTitle(), hidden.getTitle())
                        && TextUtils.equals(al_sms.get(j).getBody(), hidden.getBody())) {
                    al_sms.remove(j);
                }
            }
        }
        obj_adapter = new Adapter_SMS(this, this, al_sms);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
        selected_sms.clear();
    }

    /**
     * Puts the selection in front of the messages already hidden and saves the combined list, then
     * deletes each selected message from the SMS provider and drops it from the list.
     */
    public void hideSMS() {
        try {
            ArrayList<Model_SMS> hidden_sms_both = new ArrayList<>();
            hidden_sms_both.addAll(selected_sms);
            hidden_sms_both.addAll(SharedData.getInstance().getHiddenSMSModelArray());
            SharedData.getInstance().saveHiddenSMSModelArray(hidden_sms_both);

            for (Model_SMS sms : selected_sms) {
                getContentResolver().delete(Telephony.Sms.CONTENT_URI, Telephony.Sms._ID + "=?",
                        new String[]{String.valueOf(sms.getId())});
            }
            al_sms.removeAll(selected_sms);
            Toast.makeText(SMSActivity.this, R.string.sms_hidden, Toast.LENGTH_SHORT).show();
            obj_adapter.notifyDataSetChanged();
            actions_RL.setVisibility(View.INVISIBLE);
            isSelectionModeOn = false;
            selected_sms.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before Android 10 the previous default app, saved by MenuActivity, is asked to take the SMS
     * role back. From Android 10 on an app can only request the role for itself, so the default
     * apps settings open and the user picks the app there.
     */
    public void returnDefaultSmsApp() {
        try {
            String defaultApp = SharedData.getInstance().getDefaultAppPackageName();
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || defaultApp.isEmpty()) {
                intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
            } else {
                intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, defaultApp);
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClick(View view) {
        isSelectionModeOn = false;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        init();
        selected_sms.clear();
    }

    /**
     * In selection mode a tap flips the message's flag and adds it to or removes it from the
     * selection; otherwise it opens the message.
     */
    public void onItemClick(int position) {
        if (isSelectionModeOn) {
            Model_SMS sms = al_sms.get(position);
            sms.setSelected(!sms.isSelected());
            obj_adapter.notifyDataSetChanged();
            if (sms.isSelected())
                selected_sms.add(sms);
            else
                selected_sms.remove(sms);
        } else {
            Intent intent = new Intent(SMSActivity.this, SMSDetailActivity.class);
            intent.putExtra("smsObj", al_sms.get(position));
            startActivity(intent);
        }
    }

    public void onLongClick(int position) {
        isSelectionModeOn = true;
        actions_RL.setVisibility(View.VISIBLE);
        al_sms.get(position).setSelected(true);
        obj_adapter.notifyDataSetChanged();
        if (!selected_sms.contains(al_sms.get(position)))
            selected_sms.add(al_sms.get(position));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            fn_checkpermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SmsReceiver.smsReceiveInterface = this;
        fn_checkpermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        SmsReceiver.smsReceiveInterface = null;
    }

    /**
     * Called by SmsReceiver after it has stored an incoming message.
     */
    @Override
    public void onSmsReceive() {
        fn_checkpermission();
    }
}
