/*
 * BaseFragment subclass returning 1 from getTitleRes and 0 from getDialogRes, adding nothing else.
 */
package com.zentemex.yipin.fragement;

public class MapFragment extends BaseFragment {
    @Override
    protected int getTitleRes() {
        return 1;
    }

    @Override
    protected int getDialogRes() {
        return 0;
    }
}
