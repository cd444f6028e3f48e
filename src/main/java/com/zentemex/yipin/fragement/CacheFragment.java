/*
 * Fragment that returns 1 from both getTitleRes and getDialogRes of BaseFragment and, ignoring the
 * inflater, container and saved state, uses a bare View built from its context as its content.
 */
package com.zentemex.yipin.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CacheFragment extends BaseFragment {

    private long startingTime;

    @Override
    protected int getTitleRes() {
        return 1;
    }

    @Override
    protected int getDialogRes() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }
}
