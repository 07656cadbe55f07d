/*
 * Builds the settings list screen: onCreateView inflates fragment_more, binds the views, adds a
 * touch dim effect to three rows and writes the app version label. The Unbinder kept from binding
 * is released in onDestroyView. onClick opens CompanyProfileActivity, shows an after-sales dialog
 * whose call button runs DialServerListener, or opens MeActivity for a signed-in user.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.LoginPrompt;

public class MoreFragment extends Fragment{
    //头布局内容
    @BindView(R.id.titleTx)
    TextView mTitleTx;
    @BindView(R.id.ll_company_profile)
    LinearLayout mLlCompanyProfile;
    @BindView(R.id.ll_server)
    LinearLayout mLlServer;
    @BindView(R.id.tv_more_app_version)
    TextView mTvMoreAppVersion;
    @BindView(R.id.ll_version)
    LinearLayout mLlVersion;
    /**
     * Held so onDestroyView can release the bindings; it is set back to null so a repeated
     * onDestroyView skips the unbind.
     */
    private Unbinder mUnbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more,container,false);
        mUnbinder = ButterKnife.bind(this,view);

        //为点击view 添加伪动画效果
        GameUtils.setDimOnTouch(mLlCompanyProfile);
        GameUtils.setDimOnTouch(mLlServer);
        GameUtils.setDimOnTouch(mLlVersion);

        //获取app版本号
        PackageManager manager = getActivity().getPackageManager();
        // The label shows the installed versionName, e.g. versionName 2.1.0 gives "Rideway L8
        // V2.1.0"; if the package lookup fails, the label keeps its layout text.
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            mTvMoreAppVersion.setText("Rideway L8 V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * ll_account_profile is wired here by id alone, with no bound field.
     */
    @OnClick({R.id.ll_company_profile, R.id.ll_server,R.id.ll_account_profile})
    public void onClick(View view) {
        switch (view.getId()) {

            //公司信息
            case R.id.ll_company_profile:

                Intent companyProfileIntent = new Intent(getActivity(), CompanyProfileActivity.class);
                startActivity(companyProfileIntent);

                break;

            //售后服务
            case R.id.ll_server:

                // The dialog only offers the call: DialServerListener gets this fragment and runs
                // on the positive button, while DismissDialogListener handles cancel.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.myinformation_server))
                        .setMessage(getString(R.string.koowheel_server_message))
                        .setPositiveButton(getString(R.string.src_call), new DialServerListener(this))
                        .setNegativeButton(getString(R.string.cancel), new DismissDialogListener()).show();

                break;

            // The account (MeFragment's screen); a guest is asked to sign in instead.
            case R.id.ll_account_profile:
                // MeActivity starts only when showLoginPrompt returns false.
                if (!LoginPrompt.getInstance().showLoginPrompt(getActivity())) {
                    startActivity(new Intent(getActivity(), MeActivity.class));
                }
                break;

        }
    }
}
