/*
 * Combines two remote lists into one list of Item: entries from the Gank data endpoint, converted
 * by a mapper, and the results of an image search. Observable.zip waits for a list from each
 * source, then interleaves two Gank items with one search result per step. The chain is subscribed
 * on the IO scheduler and results are observed on the main thread. load calls unsubscribe before
 * storing the new subscription in the disposable field inherited from BaseFragment.
 */
package com.zentemex.yipin.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentemex.yipin.beans.netmodel.Item;
import com.zentemex.yipin.beans.netmodel.UrlImage;
import com.zentemex.yipin.net.retrofit.NetWork;
import com.zentemex.yipin.utils.GankBeautyResultToItemsMapper;
import com.zentemex.yipin.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ZipFragment extends BaseFragment {

    /**
     * Builds and starts the combined request; calling it again replaces the stored subscription.
     */
    void load() {
        unsubscribe();

        // Requests 200 entries of page 1 and converts the GankBeautyResult into a list of Item
        // through the shared mapper instance.
        Observable<List<Item>> getBeauties = NetWork.getGankApi().getBeauties(200, 1)
                .map(GankBeautyResultToItemsMapper.getInstance());

        // Image search with the query string "1"; emits the parsed list of UrlImage.
        Observable<List<UrlImage>> search = NetWork.getUrlImageApi()
                .search("1");

        // zip pairs the first emission of each source; if either one fails, the error goes to the
        // error consumer and no merged list is built.
        disposable = Observable.zip(getBeauties, search, new BiFunction<List<Item>, List<UrlImage>, List<Item>>() {
            @Override
            public List<Item> apply(List<Item> items, List<UrlImage> urlImages) throws Exception {
                List<Item> retList = new ArrayList<>();

                // The loop stops when either pairs of items or search results run out: with 5
                // items and 4 images it runs twice (5 / 2 = 2), giving items 0 and 1, image 0,
                // items 2 and 3, image 1, a 6-entry list; item 4 and images 2 and 3 are left out.
                for (int i = 0; i < items.size() / 2 && i < urlImages.size(); i++) {
                    // add beauty
                    retList.add(items.get(2 * i));
                    // 2 * i + 1 stays in range because i is below items.size() / 2 with integer
                    // division.
                    retList.add(items.get(2 * i + 1));

                    // add UrlImage
                    Item item = new Item();
                    // The search result is copied into a new Item so the merged list holds a
                    // single type.
                    UrlImage urlImage = urlImages.get(i);
                    item.description = urlImage.description;
                    item.imageUrl = urlImage.image_url;
                    retList.add(item);
                }

                return retList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Item>>() {
                    @Override
                    public void accept(List<Item> items) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network, mapping and merge failures all end here and are written to the
                        // log with the fragment and method name.
                        LogUtil.e("ZipFragment:load:" + throwable);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }

    @Override
    protected int getTitleRes() {
        return 1;
    }

    @Override
    protected int getDialogRes() {
        return 0;
    }
}
