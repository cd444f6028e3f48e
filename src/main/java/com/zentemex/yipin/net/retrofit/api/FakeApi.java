/*
 * Class with no fields or methods.
 */
package com.zentemex.yipin.net.retrofit.api;

public class FakeApi {
}
