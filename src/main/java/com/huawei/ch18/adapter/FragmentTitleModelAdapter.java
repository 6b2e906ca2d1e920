/*
 * Switches the fragment shown in one container of a FragmentActivity, where each
 * FragmentTitleModel pairs a fragment with its title view. setBindViewParent must run first to
 * supply the activity, the container id and the fragment manager. Until then, showFragmentByIndex
 * does nothing and returns null. The adapter remembers the current fragment and title, so each
 * switch hides the old pair and shows the new one.
 */
package com.huawei.ch18.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.huawei.ch18.model.FragmentTitleModel;
import com.huawei.ch18.ui.fragment.BaseFragment;

import java.util.List;

public class FragmentTitleModelAdapter {
    private final static int ON_DB_DATA_CHANGED = 0x03E9;
    private View curTitle;
    private BaseFragment curFragment;
    private FragmentManager fm;
    private List<FragmentTitleModel> models;
    private FragmentActivity mActivity;
    /**
     * -1 means no container is bound yet; showFragmentByIndex checks for it.
     */
    private int parentId = -1;

    public FragmentTitleModelAdapter(List<FragmentTitleModel> models) {
        super();
        this.models = models;
    }


    public List<FragmentTitleModel> getModels() {
        return models;
    }

    public void setBindViewParent(FragmentActivity context, int parentId) {
        mActivity = context;
        this.parentId = parentId;
        this.fm = mActivity.getSupportFragmentManager();
    }

    /**
     * Shows the fragment and title of the model at the given index.
     * @param position index of the model
     * @return the model, or null if it is missing or nothing is bound
     */
    public FragmentTitleModel showFragmentByIndex(int position) {
        FragmentTitleModel modelView = null;
        // The activity, container id, models and fragment manager must all be set, and position
        // must not exceed the last index. Otherwise null is returned and nothing changes.
        if (mActivity != null && parentId != -1 && models != null && position <=
                models.size() - 1 && fm != null) {
            BaseFragment fragment;
            FragmentTransaction ft = fm.beginTransaction();
            modelView = models.get(position);
            if (modelView == null) {
                return null;
            }
            final View titleView = modelView.getmTitle();
            final BaseFragment fragment1 = modelView.getmFragment();
            // nothing to switch for a missing or already shown fragment
            if (fragment1 == null || fragment1.equals(curFragment)) {
                return modelView;
            }
            // A fragment is added only the first time, tagged with its position as a string. Later
            // switches only hide and show it, so the fragment stays attached between switches.
            if (!fragment1.isAdded()) {
                ft.add(parentId, fragment1, "" + position);
            }
            fragment = fragment1;
            // hide current fragment
            if (curFragment != null) {
                ft.hide(curFragment);
            }
            //show new fragment & title
            ft.show(fragment);

            if (curTitle != null) {
                curTitle.setVisibility(View.GONE);
            }
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }

            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, where commit would throw.
            ft.commitAllowingStateLoss();
            curTitle = titleView;
            curFragment = fragment1;
            // Whenever the newly current fragment resumes, it is told to reload through
            // onDBDataChanged.
            fragment1.setOnFragmentResumeListener(new BaseFragment.OnFragmentResumeListener() {
                @Override
                public void OnFragmentResume() {
                    fragment1.onDBDataChanged();
                }
            });
        }

        return modelView;
    }

    public void setOnTitleClickListener() {
    }

    public BaseFragment getCurFragment() {
        return curFragment;
    }
}
