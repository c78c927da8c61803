package com.rensazo.sakura;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensazo.sakura.wService.ApiClient;
import com.rensazo.sakura.wService.ApiInterface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row view for one saved address of the user; the caller fills the public views, id and idu. The
 * delete icon asks the server to remove the address and then takes the row off the screen.
 */
public class CustomShowAddressUser extends LinearLayout {
    public TextView txtProvince, txtCity, txtPostcode, txtAdd, txtName, txtPhone;
    public ImageView imgDelete;
    /**
     * Address id, sent as "id" when deleting.
     */
    public String id;
    /**
     * The row's user, as the server sent it, sent back as "idu" when deleting.
     */
    public String idu;

    public CustomShowAddressUser(Context context) {
        super(context);
        init(context);
    }

    public CustomShowAddressUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomShowAddressUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.custom_show_address_user, this, true);

        txtProvince = rootView.findViewById(R.id.txtProvince);
        txtCity = rootView.findViewById(R.id.txtCity);
        txtPostcode = rootView.findViewById(R.id.txtPostcode);
        txtAdd = rootView.findViewById(R.id.txtAdd);
        txtName = rootView.findViewById(R.id.txtName);
        txtPhone = rootView.findViewById(R.id.txtPhone);
        imgDelete = rootView.findViewById(R.id.imgDelete);

        imgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                apiInterface.getDeleteAddressUser(id, idu).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The row leaves its list only once the server has answered.
                            ViewGroup parent = (ViewGroup) getParent();
                            if (parent != null) {
                                parent.removeView(CustomShowAddressUser.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
        });
    }
}
