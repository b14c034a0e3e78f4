/*
 * An activity that lists VPN servers grouped by host. On create it finds the list view and back
 * button and builds a country flag picker. It then reads the saved server records from TinyDB
 * under my_array_list, groups them with getCitiesList, and hands the groups and the picker to
 * All_server_adapter. A country chosen in the picker is received but has no effect. Nothing is
 * listed when the stored list is empty.
 */
package com.zennolix.abc_privacy.activities.vpn.Server_Feature;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.vpn.Model.Cities_Server_List_Pojo;
import com.zennolix.abc_privacy.activities.vpn.Model.Parent_Server_Adapter;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;
import com.zennolix.abc_privacy.activities.vpn.TinyDB;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;
import com.fenlarel.Country_Flag_Picker;
import com.fenlarel.Country_Names;
import com.fenlarel.listeners.Country_Picker_Listener_Interface;

import java.util.ArrayList;

public class Server_Screen extends AppCompatActivity implements Country_Picker_Listener_Interface {

    /**
     * Created empty in init; the rows shown come from TinyDB instead.
     */
    ArrayList<api_response> api_response_modelArrayList;
    public RecyclerView choose_server_Recyclerview;
    ImageButton toolbar_back;
    All_server_adapter choose_server_adapter;
    public Country_Flag_Picker countryFlagPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_country_server);
        Constant.set_status_bar(this);

        init();

    }

    @Override
    public void onSelectCountry(Country_Names name) {

    }


    private void populate_data(){

        TinyDB tinyDB = new TinyDB(this);

        // The list is set up only when the stored list under my_array_list holds at least one
        // record.
        if (!tinyDB.getListPlayer("my_array_list").isEmpty() && tinyDB.getListPlayer("my_array_list") != null){

            choose_server_adapter = new All_server_adapter(this,
                    getCitiesList(tinyDB.getListPlayer("my_array_list")),countryFlagPicker);

            choose_server_Recyclerview.setLayoutManager(new LinearLayoutManager(this));
            // compat helper call on the list view, before turning nested scrolling off
            ViewCompat.setNestedScrollingEnabled(choose_server_Recyclerview, false);
            choose_server_Recyclerview.setNestedScrollingEnabled(false);
            choose_server_Recyclerview.setAdapter(choose_server_adapter);

            if (choose_server_adapter != null){
                choose_server_adapter.notifyDataSetChanged();
            }
        }

    }

    private void init(){

        api_response_modelArrayList = new ArrayList<>();
        choose_server_Recyclerview = findViewById(R.id.choose_server_Recyclerview);
        toolbar_back = findViewById(R.id.toolbar_back);

        // The picker is built before populate_data because the adapter receives it.
        countryFlagPicker = new Country_Flag_Picker.Builder().with(this).listener(this).build();

        // Loading is skipped if the layout has no view with this id.
        if (choose_server_Recyclerview != null){
            populate_data();
        }

        toolbar_back.setOnClickListener(v ->  onBackPressed());
    }

    /**
     * Groups records by host name, ignoring case, and keeps first-seen order. For each new host,
     * the parent takes its city and IP from that first record, and citiesList gets one entry per
     * record with that host, in list order. Example: records (hostA, Paris), (hostB, Rome),
     * (HOSTA, Lyon) give two parents: hostA with Paris and Lyon, then hostB with Rome. Null or
     * empty input gives an empty list.
     */
    public ArrayList<Parent_Server_Adapter> getCitiesList(ArrayList<api_response> arrayList){

        ArrayList<Parent_Server_Adapter> list = new ArrayList<>();

        if (arrayList != null && arrayList.size() > 0) {
            for (api_response model : arrayList) {

                if (!isExist(list,model.getHost_name())){

                    Parent_Server_Adapter parentModel = new Parent_Server_Adapter();

                    parentModel.setHost_Name(model.getHost_name());
                    parentModel.setSelectedCity(model.getCity());
                    parentModel.setServerIp(model.getIp_Address());

                    ArrayList<Cities_Server_List_Pojo> citiesList = new ArrayList<>();

                    // Rescans the whole input for each new host, so the work grows with hosts
                    // times records; null slots are passed over.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i)!=null && model.getHost_name().equalsIgnoreCase(arrayList.get(i).getHost_name())){

                            Cities_Server_List_Pojo citiesModel = new Cities_Server_List_Pojo();
                            citiesModel.setCity(arrayList.get(i).getCity());
                            citiesModel.setType(arrayList.get(i).get_type());
                            citiesModel.setServer_ip(arrayList.get(i).getIp_Address());
                            citiesModel.setHost_Name(arrayList.get(i).getHost_name());

                            citiesList.add(citiesModel);
                        }
                    }

                    parentModel.citiesList = citiesList;
                    list.add(parentModel);
                }
            }
        }
        return list;
    }

    /**
     * A linear, case-insensitive search by host name; an empty list gives false.
     */
    public boolean isExist(ArrayList<Parent_Server_Adapter> list, String hostName) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHost_Name().equalsIgnoreCase(hostName)) {
                return true;
            }
        }
        return false;
    }


}
