/*
 * Runs every filter from FilterFactory over a small two-colour photo drawn in code and checks one
 * pixel per case against a table of expected colours. A second test blurs a black-to-white edge at
 * two radii to see how far the grey spreads. A third checks that a recycled bitmap, or a blur
 * given no parameters, ends in ImageFilterException. Each test builds its own bitmaps, so nothing
 * passes between tests except the shared application context handed to every apply call.
 */
package com.ixneren.imagefilters;

import static com.ixneren.imagefilters.FilterFactory.FilterType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixneren.imagefilters.filters.basic.BlurImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {
	/**
	 * Both colours are fully opaque, but assertColor compares only the low 24 bits, so the table
	 * can list expected colours without an alpha byte and still match these.
	 */
	private static final int BLUE = 0xFF3C78C8;
	private static final int CREAM = 0xFFE6C896;
	/**
	 * L and R sit 10 pixels either side of the colour boundary at x 20, far enough in that filters
	 * which mix neighbours still see a single colour there.
	 */
	private static final int L = 10;
	private static final int R = 30;

	/** Filter, x, y (row 20 unless given), colour there; the photo is BLUE left of x 20, CREAM right. */
	private static final Object[][] EFFECTS = {
			{NONE, L, BLUE}, {NONE, R, CREAM},
			{REDDISH, L, 0x4B6CB4}, {BLUISH, L, 0x366CFA}, {GRINNISH, L, 0x3696B4},
			{YOLK, R, 0xFFDC69}, {COOL, R, 0xB8D2AC}, {CHAMPAIGN, R, 0xFFE694},
			{DARKY, L, 0x244878}, {SHADOW, L, 0x0150B8}, {SOFT, L, 0x5F8CC8},
			{B_W_1, L, 0x717171}, {B_W_1, R, 0xCBCBCB}, {B_W, L, 0x686868}, {B_W, R, 0xF8F8F8},
			{BINARY, L, 0x000000}, {BINARY, R, 0xFFFFFF}, {ANDY, L, 0x0000FF}, {ANDY, R, 0xFFFFFF},
			{SEPIA, L, 0x9A896B}, {NEGATIVE, L, 0xC38737},
			{FRESH, L, 0x3D8FFC}, {LOFI, L, 0x007AFF}, {WORN, L, 0x6D7E94}, {VINTAGE, L, 0x798D93},
			// Vignettes keep the middle and darken the corner.
			{PINHOLE, L, BLUE}, {PINHOLE, 0, 0, 0x08111C}, {LOMO, L, 0x0C79FF}, {LOMO, 0, 0, 0x053167},
			// Scan lines darken every other row.
			{TV_PRO, L, 0x4C76AE}, {TV_PRO, L, 21, 0x2E4769},
			// Red on the left, violet on the right.
			{RAINBOW, 0, 0x8A4E78}, {RAINBOW, 39, 0xEA78C0},
			// Red taken from the right gives the edge a fringe.
			{RGB, L, BLUE}, {RGB, 19, 0xE678C8},
			// Screened blur: brighter, and brighter still by the bright half.
			{BLOOM, L, 0x6AB8F3}, {BLOOM, 19, 0x7FBEF1},
	};

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void everyFilterChangesThePhotoAsItsNameSays() throws Exception {
		// The bitmap is 40x40: BLUE covers x 0 to 19 and the cream rectangle covers x 20 up to the
		// right edge, for every row.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(BLUE);
		Paint cream = new Paint();
		cream.setColor(CREAM);
		new Canvas(photo).drawRect(20, 0, 40, 40, cream);

		// Every type met in the table is recorded here so that the final check fails if a
		// FilterType has no row. Two rows for the same type count once.
		EnumSet<FilterFactory.FilterType> checked = EnumSet.noneOf(FilterFactory.FilterType.class);
		for (Object[] row : EFFECTS) {
			FilterFactory.FilterType type = (FilterFactory.FilterType) row[0];
			Bitmap out = FilterFactory.createFilter(type).apply(app, photo, null).getBitmap();
			// Four-element rows carry their own y at index 2, while three-element rows use the
			// middle row 20. For example, {TV_PRO, L, 21, ...} reads (10, 21) and {PINHOLE, 0, 0,
			// ...} reads the corner (0, 0).
			int y = row.length == 4 ? (Integer) row[2] : 20;
			// The expected colour is always the row's last element, whatever its length.
			assertColor(type.toString(), (Integer) row[row.length - 1], out.getPixel((Integer) row[1], y));
			checked.add(type);
		}
		assertEquals(EnumSet.allOf(FilterFactory.FilterType.class), checked);
		// The filters work on a copy.
		assertEquals(BLUE, photo.getPixel(L, 20));
	}

	@Test
	public void blurSoftensAnEdgeByTheRadiusGiven() throws Exception {
		// The strip is black for x below 50 and white from x 50 to the end, on all 10 rows.
		Bitmap edge = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		edge.eraseColor(Color.BLACK);
		Paint white = new Paint();
		white.setColor(Color.WHITE);
		new Canvas(edge).drawRect(50, 0, 100, 10, white);
		BlurImageFilter.BlurParams params = new BlurImageFilter.BlurParams();
		params.type = BlurImageFilter.BlurType.UNIFORM;

		// With radius 10, x 39 and x 60 lie beyond the blur's reach and keep their pure colour. x
		// 45, five pixels left of the edge, must be part grey, and x 54 must lean to white.
		params.radius = 10;
		Bitmap wide = new BlurImageFilter().apply(app, edge, params).getBitmap();
		assertEquals(Color.BLACK, wide.getPixel(39, 5));
		int grey = Color.red(wide.getPixel(45, 5));
		assertTrue("grey " + grey, grey > 10 && grey < 128);
		assertTrue(Color.red(wide.getPixel(54, 5)) > 128);
		assertEquals(Color.WHITE, wide.getPixel(60, 5));

		// With radius 3, x 46 is four pixels from the first white pixel and stays black, while x
		// 49, next to the edge, picks up some white.
		params.radius = 3;
		Bitmap narrow = new BlurImageFilter().apply(app, edge, params).getBitmap();
		assertEquals(Color.BLACK, narrow.getPixel(46, 5));
		assertTrue(Color.red(narrow.getPixel(49, 5)) > 10);
		// The source edge is still white at x 50, so blurring does not write into the input
		// bitmap.
		assertEquals(Color.WHITE, edge.getPixel(50, 5));
	}

	@Test
	public void aFilterThatCantWorkReportsIt() {
		Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// A recycled bitmap can no longer be read, so the filter has to fail. It must report this
		// as ImageFilterException rather than let another exception escape.
		recycled.recycle();
		try {
			FilterFactory.createFilter(SEPIA).apply(app, recycled, null);
			fail("recycled bitmap filtered");
		} catch (ImageFilterException expected) {
		}
		try {
			// Unlike the factory filters, which all accept null parameters in the table test, the
			// blur needs parameters and fails without them.
			new BlurImageFilter().apply(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
			fail("blurred without a radius");
		} catch (ImageFilterException expected) {
		}
	}

	/**
	 * Compares blue, green and red (shifts 0, 8 and 16) and ignores alpha, allowing up to 3 per
	 * channel. Expected 0x4B6CB4 against actual 0x4D6CB4 differs by 2 in red and passes; 0x4F6CB4
	 * differs by 4 and fails.
	 */
	static void assertColor(String what, int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8) {
			int diff = Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff));
			assertTrue(what + String.format(": %06X, not %06X", expected & 0xffffff, actual & 0xffffff), diff <= 3);
		}
	}
}
