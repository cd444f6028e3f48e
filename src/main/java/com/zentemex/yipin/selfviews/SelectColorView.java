/*
 * Declares an empty public class with no fields or methods, only the implicit default constructor.
 */
package com.zentemex.yipin.selfviews;

public class SelectColorView {
}
