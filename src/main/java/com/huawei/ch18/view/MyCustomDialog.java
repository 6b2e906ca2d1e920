package com.huawei.ch18.view;

import android.content.Context;

/**
 * Confirmation dialog of the user, bind, system and history screens: the builder of
 * MyDialogUserInfo (same layout, types 1-3 and callbacks). Here type 4 (the certification prompt)
 * shows its message with no check box, as type 3 does; in MyDialogUserInfo it is the age warning.
 */
public class MyCustomDialog {

	public static class Builder extends MyDialogUserInfo.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public void setDeleteType(int type, int userId) {
			super.setDeleteType(type == 4 ? 3 : type, userId);
		}
	}
}
