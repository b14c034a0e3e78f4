/*
 * Lists nine selectable launcher icons, each a name plus drawable, in a two-column grid handled by
 * AdapterForChangeAppIcon. On opening, it also shows a confirmation message box through
 * Library.messageBox. One of that box's listeners does nothing, and the other closes the screen.
 */
package com.zennolix.abc_privacy.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.AdapterForChangeAppIcon;
import com.zennolix.abc_privacy.models.Model_Icons;
import com.zennolix.abc_privacy.utils.Library;

import java.util.ArrayList;

public class SelectAppIconActivity extends BaseActivity {
    /**
     * The list index of each Model_Icons entry is its grid position, so reordering the branches
     * below changes which cell shows which icon.
     */
    ArrayList<Model_Icons> iconsArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;

    AdapterForChangeAppIcon adapter;

    ImageView back_img;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_icon);

        // The loop bound must match the number of branches; an index with no branch would add a
        // Model_Icons with no name or image set.
        for (int i = 0; i < 9; i++) {

            Model_Icons newModelIcon = new Model_Icons();

            if (i == 0) {
                newModelIcon.setName(getString(R.string.default_));
                newModelIcon.setImage(getDrawable(2131755009));
            } else if (i == 1) {
                newModelIcon.setName(getString(R.string.settings));
                newModelIcon.setImage(getDrawable(R.drawable.ic_settings));
            } else if (i == 2) {
                newModelIcon.setName(getString(R.string.calculator));
                newModelIcon.setImage(getDrawable(R.drawable.calculator));
            } else if (i == 3) {
                newModelIcon.setName(getString(R.string.number_game));
                newModelIcon.setImage(getDrawable(R.drawable.number_game));
            } else if (i == 4) {
                // Entries 0 and 4 share the same default_ label and differ only in their drawable.
                newModelIcon.setName(getString(R.string.default_));
                newModelIcon.setImage(getDrawable(R.drawable.abc_privacy));

            } else if (i == 5) {
                newModelIcon.setName(getString(R.string.partners));
                newModelIcon.setImage(getDrawable(R.drawable.icon_playstore));

            } else if (i == 6) {
                newModelIcon.setName(getString(R.string.string_25));
                newModelIcon.setImage(getDrawable(R.drawable.palette));

            } else if (i == 7) {
                newModelIcon.setName(getString(R.string.games));
                newModelIcon.setImage(getDrawable(R.drawable.color_game));

            } else if (i == 8) {
                newModelIcon.setName(getString(R.string.browser));
                newModelIcon.setImage(getDrawable(R.drawable.brave));

            }
            iconsArrayList.add(newModelIcon);
        }

        back_img = findViewById(R.id.imageViewBack);
        // The on-screen back arrow goes through onBackPressed, so the hardware back key and the
        // arrow leave the screen the same way.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.iconRcv);

        // A span count of 2 lays the nine entries out as four full rows plus one single cell.
        recyclerViewLayoutManager = new GridLayoutManager(
                getApplicationContext(), 2);

        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new AdapterForChangeAppIcon(this, iconsArrayList);
        recyclerView.setAdapter(adapter);


        // The dialog opens over the grid as soon as the screen is created. The first listener
        // leaves the screen open, and the second finishes the activity.
        Library.messageBox(this, getString(R.string.change_icon), getString(R.string.app_name_confirm), getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }
}
