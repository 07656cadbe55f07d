/*
 * Switches the fragments shown in one container as the RadioGroup's checked button changes, with
 * child index i selecting fragments.get(i). The constructor adds fragment 0 and registers itself
 * as the group's listener. Each change then notifies the handler, pauses the current fragment,
 * resumes or adds the chosen one, and commits a separate show or hide transaction for every
 * fragment. currentIndex records which fragment is shown, starting at 0.
 */
package com.dormelin.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dormelin.ble.R;

import java.util.List;

/**
 * 自定义切换类。
 */
public final class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {

    private FragmentTransaction transaction;
    private List<Fragment> fragments;
    private RadioGroup tabGroup;
    private FragmentActivity activity;
    private int containerId;
    /**
     * Index into fragments of the fragment now shown; it starts at 0 to match the fragment the
     * constructor adds.
     */
    private int currentIndex;
    // 具体切换的回调
    private Handler handler;

    @SuppressLint("ResourceType")
    public FragmentTabSwitcher(FragmentActivity activity,
                               List<Fragment> fragments, RadioGroup tabGroup, Handler handler) {
        this.fragments = fragments;
        this.tabGroup = tabGroup;
        this.activity = activity;
        this.containerId = R.id.fragment_container;
        this.handler = handler;
        /* 默认显示第1个窗体 */
        transaction = getTransaction();
        // Needs at least one fragment; an empty list makes get(0) throw IndexOutOfBoundsException.
        transaction.add(R.id.fragment_container, fragments.get(0));
        // commitAllowingStateLoss commits even after the activity's state is saved, so this change
        // can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        /* 并挂载事件监听 */
        tabGroup.setOnCheckedChangeListener(this);
    }

    @SuppressLint("ResourceType")
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Before any switching, the handler gets message 77 when the first button is checked and
        // 66 for any other button.
        if (tabGroup.getChildAt(0).getId() == checkedId) {
            handler.sendEmptyMessage(77);
        } else {
            handler.sendEmptyMessage(66);
        }
        // Child order must match list order, because the matching child's index selects the
        // fragment, so every child that can be checked needs a fragment at its index.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabGroup.getChildAt(i).getId() == checkedId) {
                /* 被选中的窗体 */
                Fragment willShowFrag = fragments.get(i);
                /* 启动子事务 */
                FragmentTransaction subTransaction = getTransaction();
                /* 暂停当前的 */
                Fragment willHideFragment = fragments.get(currentIndex);
                willHideFragment.onPause();
                /* 恢复要显示的 */
                if (willShowFrag.isAdded()) {
                    willShowFrag.onResume();
                } else {
                    subTransaction.add(containerId, willShowFrag);
                }
                // Each fragment gets its own transaction: with three fragments and i = 1 this
                // commits hide(0), show(1) and hide(2) one after another.
                for (int j = 0; j < fragments.size(); j++) {
                    /* 遍历所有子事务，显示一个，隐藏其他的 */
                    Fragment fragment = fragments.get(j);
                    FragmentTransaction transaction = getTransaction();
                    /* 哪个是目标显示的就让它显示，其他的隐藏 */
                    if (i == j) {
                        transaction.show(fragment);
                    } else {
                        transaction.hide(fragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
                // The next change reads this as the fragment to pause.
                currentIndex = i;
                /* 提交子事务 */
                subTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 获取新的事务。
     *
     * @return 事务
     */
    private FragmentTransaction getTransaction() {
        return activity.getSupportFragmentManager().beginTransaction();
    }

}
