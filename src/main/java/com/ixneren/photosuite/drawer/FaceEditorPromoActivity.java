package com.ixneren.photosuite.drawer;

import com.ixneren.common.android.IxnerenAppInfo;

public class FaceEditorPromoActivity extends PromoActivity {

	@Override
	protected String getAppPackage() {
		return IxnerenAppInfo.FACE_EDITOR.getPackageName();
	}
}
