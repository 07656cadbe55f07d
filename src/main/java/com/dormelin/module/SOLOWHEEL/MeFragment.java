/*
 * Fills the editable profile fields from AppConfig.userData in onResume and lets the user change
 * gender, sign out, or post the edited profile. onCreateView inflates fragment_me and binds the
 * views with ButterKnife, which every other method relies on. onClick routes three ids: the gender
 * label opens a two-item list handled by GenderChoiceListener, sign-out opens a confirmation
 * handled by SignOutListener or SignOutCancelListener, and otherButton builds a JSON body and
 * posts it through HttpUtils.postWithToken to ProfileUpdateCallback. AppConfig.userData is the
 * shared state, read on resume and again for the posted sex.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen that shows the name, gender, phone, email and address from AppConfig.userData,
 * and posts edited values to the server from otherButton.
 */
public class MeFragment extends Fragment{
    /**
     * Each view field is assigned only by ButterKnife.bind in onCreateView, so it holds null until
     * then and must not be touched earlier.
     */
    @BindView(R.id.linearLayout1)
    RelativeLayout mLinearLayout1;
    @BindView(R.id.closeBtn)
    ImageButton mCloseBtn;
    @BindView(R.id.titleTx)
    TextView mTitleTx;
    @BindView(R.id.otherButton)
    TextView mOtherButton;
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.v_1)
    View mV1;
    @BindView(R.id.tv_me_name_title)
    AppCompatTextView mTvMeNameTitle;
    @BindView(R.id.et_me_name)
    AppCompatEditText mEtMeName;
    @BindView(R.id.v_2)
    View mV2;
    @BindView(R.id.tv_me_gender_title)
    AppCompatTextView mTvMeGenderTitle;
    @BindView(R.id.tv_me_gender)
    AppCompatTextView mTvMeGender;
    @BindView(R.id.v_3)
    View mV3;
    @BindView(R.id.tv_me_phone_number_title)
    AppCompatTextView mTvMePhoneNumberTitle;
    @BindView(R.id.et_me_phone_number)
    AppCompatEditText mEtMePhoneNumber;
    @BindView(R.id.v_4)
    View mV4;
    @BindView(R.id.tv_me_emaill_title)
    AppCompatTextView mTvMeEmaillTitle;
    @BindView(R.id.et_me_emaill)
    AppCompatEditText mEtMeEmaill;
    @BindView(R.id.v_5)
    View mV5;
    @BindView(R.id.tv_me_address_title)
    AppCompatTextView mTvMeAddressTitle;
    @BindView(R.id.et_me_address)
    AppCompatEditText mEtMeAddress;
    @BindView(R.id.v_6)
    View mV6;
    @BindView(R.id.v_7)
    View mV7;
    @BindView(R.id.tv_me_sign_out)
    AppCompatTextView mTvMeSignOut;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_me,container,false);
        // Binds against the inflated view rather than an activity, because the fragment's ids live
        // under this root.
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick({R.id.tv_me_gender, R.id.tv_me_sign_out,R.id.otherButton})
    public void onClick(View view) {
        switch (view.getId()) {

            //修改性别
            case R.id.tv_me_gender:
                AlertDialog.Builder genderBuilder = new AlertDialog.Builder(getActivity());
                // Order matters: the dialog reports the tapped row's index to
                // GenderChoiceListener, which also gets this array, so index 0 is male and index 1
                // is female.
                final CharSequence[] mCharSequences = new CharSequence[]{getString(R.string.src_male),getString(R.string.src_female)};

                genderBuilder.setTitle(getString(R.string.Gender)).setItems(mCharSequences, new GenderChoiceListener(this, mCharSequences)).show();
                break;

            //退出登陆
            case R.id.tv_me_sign_out:

                // Nothing changes here; SignOutListener gets this fragment and runs only when the
                // positive button is pressed.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.myinformation_config_exit_title_1))
                        .setMessage(getString(R.string.myinformation_config_exit_title_2))
                        .setPositiveButton(getString(R.string.sure), new SignOutListener(this))
                        .setNegativeButton(getString(R.string.cancle), new SignOutCancelListener()).show();

                break;

            case R.id.otherButton:
                RequestParams params = new RequestParams();

                // The profile goes out as one JSON string under the "data" parameter, e.g.
                // data={"userName":"Rider","email":...,"sex":1}.
                JSONObject json = new JSONObject();
                try {
                    json.put("userName", mEtMeName.getText().toString());
                    json.put("email", mEtMeEmaill.getText().toString());
                    json.put("phone", mEtMePhoneNumber.getText().toString());
                    json.put("address", mEtMeAddress.getText().toString());
                    // Sex comes from AppConfig.userData as an int, not from the gender label's
                    // text, so the label is never read when posting.
                    json.put("sex", AppConfig.userData.getSex());
                    params.put("data", json.toString());

                    // The request is sent only if every put above succeeded; ProfileUpdateCallback
                    // receives this fragment and its activity.
                    HttpUtils.postWithToken(ApiUrls.updateUserInfo, params, new ProfileUpdateCallback(this,getActivity()));

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs on every resume, so text typed but not yet posted is replaced by AppConfig.userData
     * when the user returns to this screen. A sex value other than 1 or 2 leaves the gender label
     * as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        mEtMeName.setText(AppConfig.userData.getUserName());
        if(AppConfig.userData.getSex() == 1){
            mTvMeGender.setText(getString(R.string.src_male));
        }else if(AppConfig.userData.getSex() == 2){
            mTvMeGender.setText(getString(R.string.src_female));
        }
        mEtMePhoneNumber.setText(AppConfig.userData.getPhone());
        mEtMeEmaill.setText(AppConfig.userData.getEmail());
        mEtMeAddress.setText(AppConfig.userData.getAddress());

    }
}
