/*
 * Declares an empty public class with no declared members.
 */
package com.zentemex.yipin.utils;

public class onJavaScriptInterface {
}
