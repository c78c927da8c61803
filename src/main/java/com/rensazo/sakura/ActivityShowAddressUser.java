/*
 * Lists a user's addresses from a JSON array passed in the "address" extra, adding one
 * CustomShowAddressUser card per element with its province, city, postcode, address text, name and
 * phone, plus its id and idu values. The activity closes itself on back, on a tap of the back
 * image, and whenever it stops.
 */
package com.rensazo.sakura;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityShowAddressUser extends AppCompatActivity {

    LinearLayout linShowAddress;

    LinearLayout.LayoutParams layoutParams ;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_address_user);

        linShowAddress =findViewById(R.id.linShowAddress);
        imgBack =findViewById(R.id.imgBack);

        Bundle extras = getIntent().getExtras();
        String address = extras.getString("address");

        // A malformed array, or an element missing any of the eight keys, throws JSONException;
        // cards added before that point remain, and the rest are skipped.
        try {
            JSONArray jsonArray =new JSONArray(address);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                String province = jsonObject.getString("province");
                String city = jsonObject.getString("city");
                String postcode = jsonObject.getString("postcode");
                String add = jsonObject.getString("add");
                String name = jsonObject.getString("name");
                String phone = jsonObject.getString("phone");
                String id = jsonObject.getString("id");
                String idu = jsonObject.getString("idu");

                CustomShowAddressUser customShowAddressUser =new CustomShowAddressUser(G.context);
                customShowAddressUser.txtProvince.setText(province);
                customShowAddressUser.txtCity.setText(city);
                customShowAddressUser.txtPostcode.setText(postcode);
                customShowAddressUser.txtAdd.setText(add);
                customShowAddressUser.txtName.setText(name);
                customShowAddressUser.txtPhone.setText(phone);
                // Both ids are kept as fields on the card, while the other six values only fill
                // its text views.
                customShowAddressUser.id=id;
                customShowAddressUser.idu=idu;

                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linShowAddress.addView(customShowAddressUser);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The back image follows the same path as the system back button.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       finish();
    }

    /**
     * Finishing on stop means that leaving the screen, even for another app, ends it, and it has
     * to be launched again with the extra.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Closes directly without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The base context is wrapped by Calligraphy so its font settings reach this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
