/*
 * Builds the main tab fragments on the UI thread around a short background pause. onPreExecute
 * fills activity.fragments with four slots, with carFragment at 1 and a NewInformationFragment at
 * 3. It also wires a FragmentTabSwitcher to that list, the tab group and mainHandler.
 * onPostExecute puts the record and more fragments in slots 0 and 2. It then adds the record and
 * car fragments to fragment_container, shows the car page and fades out the start page.
 */
package com.dormelin.fragment;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dormelin.MyInformation.NewInformationFragment;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.MoreFragment;
import com.dormelin.module.SOLOWHEEL.StartRecordFragment;

import java.util.ArrayList;

/**
 * 异步处理类
 */
final class InitFragmentsTask extends AsyncTask<Void, Void, Void> {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * MainActivity中使用的异步处理任务类的构造函数
     */
    InitFragmentsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        try {
            // Only this sleep runs off the UI thread; an interrupt is printed and the task carries
            // on.
            Thread.sleep(50);//sleep
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.recordFragment = new StartRecordFragment();
        activity.moreFragment = new MoreFragment();
        // Slots 0 and 2 held placeholders; set keeps the list at four entries, so it must already
        // hold them from onPreExecute.
        activity.fragments.set(0, activity.recordFragment);
        activity.fragments.set(2, activity.moreFragment);
        FragmentTransaction fragmentTransaction = activity.
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, activity.recordFragment);
        // moreFragment is placed in the list but not added to the container here.
        fragmentTransaction.add(R.id.fragment_container, activity.carFragment);
        // When the activity is finishing, nothing is committed and fadeOutStartPage is skipped.
        if (!activity.isFinishing()) {
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, where commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
            FragmentTransaction anotherTransaction = activity.
                    getSupportFragmentManager().beginTransaction();
            anotherTransaction.show(activity.carFragment);
            // The vehicle tab (checked in the layout) is the one shown at start.
            anotherTransaction.hide(activity.recordFragment);
            anotherTransaction.commitAllowingStateLoss();
            MainActivity.fadeOutStartPage(activity);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.fragments == null) {
            activity.fragments = new ArrayList<Fragment>();
        }
        // The list is filled only when empty, so a later run keeps the fragments already there.
        if (activity.fragments.size() == 0) {
            activity.fragments.add(new Fragment());
            activity.fragments.add(activity.carFragment);
            activity.fragments.add(new Fragment());
            activity.fragments.add(new NewInformationFragment());
        }
        new FragmentTabSwitcher(activity, activity.fragments,
                activity.tabGroup, activity.mainHandler);
        new PlaceholderTask();
    }
}
