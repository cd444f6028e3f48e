package com.zentemex.yipin.beans;

/**
 * 获取广告列表的请求体
 */
public class FansBean {
}
