/*
 * Stateless RxJava Function singleton that turns a GankBeautyResult into a list of Item, one per
 * entry in beauties and in the same order, using url as the image URL and createdAt as the
 * description.
 */
package com.zentemex.yipin.utils;

import com.zentemex.yipin.beans.netmodel.GankBeauty;
import com.zentemex.yipin.beans.netmodel.GankBeautyResult;
import com.zentemex.yipin.beans.netmodel.Item;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 GankBeautyResult 的每个 GankBeauty 转成 Item：url 为图片地址，createdAt 为描述。
 */
public class GankBeautyResultToItemsMapper implements Function<GankBeautyResult, List<Item>> {
    private static final GankBeautyResultToItemsMapper INSTANCE = new GankBeautyResultToItemsMapper();

    private GankBeautyResultToItemsMapper() {
    }

    public static GankBeautyResultToItemsMapper getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Item> apply(GankBeautyResult gankBeautyResult) {
        List<Item> items = new ArrayList<>();
        // An empty beauties list yields an empty list; a null beauties field throws a
        // NullPointerException.
        for (GankBeauty beauty : gankBeautyResult.beauties) {
            Item item = new Item();
            item.imageUrl = beauty.url;
            item.description = beauty.createdAt;
            items.add(item);
        }
        return items;
    }
}
