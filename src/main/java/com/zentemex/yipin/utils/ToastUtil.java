/*
 * Shows short toasts through one reused Toast built from the application instance, updating its
 * text so repeated calls share one toast.
 */
package com.zentemex.yipin.utils;

import android.widget.Toast;

import com.zentemex.yipin.App;

public class ToastUtil {
	private static Toast toast;

	public static void showToast(String content) {
		try {
			if (toast == null) {
                toast = Toast.makeText(App.getAPPInstance(), content, Toast.LENGTH_SHORT);
            } else {
				toast.setText(content);
            }
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
