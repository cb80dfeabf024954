package com.ixneren.photosuite.drawer;

import com.ixneren.common.android.IxnerenAppInfo;

public class FaceChanger2PromoActivity extends PromoActivity {

	@Override
	protected String getAppPackage() {
		return IxnerenAppInfo.FACE_CHANGER2.getPackageName();
	}
}
