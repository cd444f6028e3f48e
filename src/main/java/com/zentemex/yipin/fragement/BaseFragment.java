/*
 * Abstract fragment base whose default view is an empty View and which keeps one Rx Disposable per
 * page, so a subclass can cancel its previous network subscription before starting another.
 */
package com.zentemex.yipin.fragement;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.Disposable;

/**
 * 各页面的基类：给出一个空白视图，并保存、取消页面的网络订阅。
 */
public abstract class BaseFragment extends Fragment {
    protected Disposable disposable;

    protected abstract int getTitleRes();

    protected abstract int getDialogRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }

    /**
     * 取消上一次的订阅
     */
    protected void unsubscribe() {
        // Skipping a subscription that is already disposed or was never set makes repeated calls
        // harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
