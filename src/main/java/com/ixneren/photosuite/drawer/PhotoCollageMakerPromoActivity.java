package com.ixneren.photosuite.drawer;

import com.ixneren.common.android.IxnerenAppInfo;

public class PhotoCollageMakerPromoActivity extends PromoActivity {

	@Override
	protected String getAppPackage() {
		return IxnerenAppInfo.COLLAGE_MAKER.getPackageName();
	}
}
