/*
 * Shows the saved memos as a single-column list, built from a copy of SharedData's memo array
 * taken once in onCreate. The footer opens MemoActivityCustom blank, and onItemClick opens it with
 * the chosen memo. onItemClick reads from that same copy, so the index it passes on matches the
 * list the adapter was given. Both paths finish this screen after starting the editor.
 */
package com.zennolix.abc_privacy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.Adapter_Memos;
import com.zennolix.abc_privacy.models.Model_Memo;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;

public class MemoListingScreen extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView footer;
    private ArrayList<Model_Memo> memos;
    private Adapter_Memos adapter_memos;
    private TextView no_memo_tv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_listing);

        recyclerView = findViewById(R.id.recyclerview);

        // A span count of 1 makes the grid a single column, so it lays out like a vertical list.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),1);
        recyclerView.setLayoutManager(gridLayoutManager);

        footer = findViewById(R.id.footer);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MemoListingScreen.this,MemoActivityCustom.class);
                startActivity(intent);
                finish();
            }
        });

        no_memo_tv = findViewById(R.id.no_memo_tv);

        // ArrayList.clone is a shallow copy: later additions or removals in the shared list do not
        // reach this screen, but the Model_Memo objects are the same instances.
        memos = (ArrayList<Model_Memo>)SharedData.getInstance().getMemoNotesArray().clone();
        // An empty copy hides the list and shows the no-memo text instead; the adapter is still
        // attached below.
        if(memos.size()>0)
        {
            no_memo_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            no_memo_tv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
        adapter_memos = new Adapter_Memos(this,memos);

        recyclerView.setAdapter(adapter_memos);

        adapter_memos.notifyDataSetChanged();
    }

    /**
     * Adapter_Memos is given this activity and calls this with a row index. The memo and its index
     * in the copy are sent on: position 2 sends memos.get(2) with "position" 2, and an index
     * outside the copy throws IndexOutOfBoundsException.
     */
    public void onItemClick(int position)
    {
        Intent itemClickIntent = new Intent(this,MemoActivityCustom.class);
        itemClickIntent.putExtra("memo",memos.get(position));
        itemClickIntent.putExtra("position",position);
        startActivity(itemClickIntent);
        finish();
    }
}
