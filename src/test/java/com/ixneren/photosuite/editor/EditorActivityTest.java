package com.ixneren.photosuite.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixneren.common.android.HorizontalIconListView;
import com.xiao.origin.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's own jobs, through EditorActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

	@Test
	public void startShowsThePhotoWithTheTools() throws Exception {
		EditorTester t = new EditorTester();
		Bitmap shot = t.shot();
		float[] left = t.screen(60, 40);
		float[] right = t.screen(180, 40);
		assertEquals(40, Color.red(shot.getPixel((int) left[0], (int) left[1])), 8);
		assertEquals(220, Color.red(shot.getPixel((int) right[0], (int) right[1])), 8);
		HorizontalIconListView tools = (HorizontalIconListView) t.activity.findViewById(R.id.editor_tools);
		int n = new EditorTester.Tools().getTools().length;
		assertNotNull(tools.getIconView(n - 1));
		assertNull(tools.getIconView(n));
	}
}
