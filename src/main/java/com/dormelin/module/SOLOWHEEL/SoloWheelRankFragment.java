/*
 * Shows a leaderboard: a horizontal RecyclerView of car types above a pull-to-refresh ListView of
 * rankings, both filled from HTTP form posts through HttpUtils. onCreateView binds the views with
 * ButterKnife, sets both adapters and requests the car types. loadRankList switches the refresh
 * spinner on and posts the chosen car type. The close button opens an identification dialog only
 * while a Bluetooth car is connected, and submitSn later posts the serial typed there with the
 * car's brand. Each callback and listener object it creates receives the fragment, whose adapters
 * and data fields are public.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.JavaBean.solowheel.CarRankListBean;
import com.dormelin.JavaBean.solowheel.CarTypeBean;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.module.SOLOWHEEL.adapter.RankCarTypeAdapter;
import com.dormelin.module.SOLOWHEEL.adapter.SolowheelRankAdapter;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.RequestParams;
import com.zhy.autolayout.AutoRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜
 */
public class SoloWheelRankFragment extends Fragment {


    @BindView(R.id.otherButton)
    TextView mOtherButton;
    @BindView(R.id.closeBtn)
    ImageButton mAddBtn;
    @BindView(R.id.linearLayout1)
    RelativeLayout mLinearLayout1;
    @BindView(R.id.titleTx)
    TextView mTitleTx;
    @BindView(R.id.rv_rank_cartype)
    RecyclerView mRvRankCartype;
    @BindView(R.id.lv_solowheel_rank)
    ListView mLvSolowheelRank;
    @BindView(R.id.srl_solowheel_rank)
    SwipeRefreshLayout mRrlSolowheelRank;
    @BindView(R.id.rl_rank_title)
    AutoRelativeLayout mRlRankTitle;
    public RankCarTypeAdapter carTypeAdapter;
    public SolowheelRankAdapter rankAdapter;

    public CarTypeBean carType;
    public int selectedCarType;
    public CarRankListBean rankList;
    /** The identify dialog's serial number input. */
    EditText snInput;

    // Loads the ranking for the given car type
    static void loadRankList(SoloWheelRankFragment fragment, int carType) {
        // The null check covers calls made while the views are not bound.
        if (fragment.mRrlSolowheelRank != null) {
            fragment.mRrlSolowheelRank.setRefreshing(true);
        }
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            // The body is a single form field, data, holding a JSON string such as {"carType":3}.
            object.put("carType", carType);
            params.put("data", object.toString());
            HttpUtils.postForm(ApiUrls.SOLOWHEEL_RANK, params, new RankDataCallback(fragment, fragment.getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_solo_wheel_rank, container, false);
        ButterKnife.bind(this, v);
        GameUtils.setDimOnTouch(mAddBtn);

        // 车型目录
        mRvRankCartype.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        carTypeAdapter = new RankCarTypeSelectAdapter(this, getActivity());
        mRvRankCartype.setAdapter(carTypeAdapter);

        // 排行榜列表
        rankAdapter = new SolowheelRankAdapter(getActivity());
        mLvSolowheelRank.setAdapter(rankAdapter);

        mRrlSolowheelRank.setOnRefreshListener(new RankRefreshListener(this));
        // The spinner is on before the first request, so the list shows as loading from the start.
        mRrlSolowheelRank.setRefreshing(true);
        // The car types come first; their reply loads the ranking of the selected one.
        try {
            HttpUtils.postForm(ApiUrls.SOLOWHEEL_CAR_TYPES, new RequestParams(), new RankCarTypeCallback(this, getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @OnClick(R.id.closeBtn)
    public void onClick() {
        // Without a connected car no dialog is built; a toast reports that Bluetooth is not
        // connected.
        if (BleManager.getInstance().isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View innerView = View.inflate(getActivity(), R.layout.dialog_item_input, null);
            EditText editText = snInput = (EditText) innerView.findViewById(R.id.et_game_sn);
            // The input starts with the connected car's name, and the user may edit it before
            // confirming.
            editText.setText(MyApplication.getInstance().getCurrentCar().getName());
            builder.setTitle(getString(R.string.myinformation_identification)).setView(innerView).setPositiveButton(getString(R.string.sure), new RankConfirmDialogListener(this)).
                    setNegativeButton(getString(R.string.cancle), new DialogDismissListener()).show();
        } else {
            ToastUtils.showToastRes(getActivity(), R.string.bluetooth_no_connect);
        }
    }

    // Sends the typed sn and the car type of the connected car
    static void submitSn(SoloWheelRankFragment fragment) {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            // The sn is the one typed in the dialog (prefilled with the connected car's); both are
            // sent as a JSON string under "data".
            object.put("sn", fragment.snInput.getText().toString().trim());
            // The car type sent is the connected car's brand value, not the car type selected in
            // the ranking list.
            object.put("carType", MyApplication.getInstance().getCurrentCar().getBrand());
            params.put("data", object.toString());
            HttpUtils.postForm(ApiUrls.SOLOWHEEL_IDENTIFY, params, new RankErrorCallback(fragment, fragment.getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
