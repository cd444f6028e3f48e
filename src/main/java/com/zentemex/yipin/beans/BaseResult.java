/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.zentemex.yipin.beans;

public class BaseResult {
}
