/*
 * Keeps the sticker being edited in loose fields and the earlier ones in placed. Every finished
 * change goes through saveStep, which snapshots the current sticker plus a copy of placed into the
 * undo manager. restoreState rebuilds both from such a snapshot, or from the initial marker.
 * drawStickers serves the screen through the image-to-screen matrix, and also serves commitResult,
 * which draws straight into the image bitmap because positions are kept in bitmap pixels.
 */
package com.ixneren.photosuite.editor.tools;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.content.ContentPackManager;
import app.photoeditor.resources.R;

import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.TransformGestureDetector;
import com.ixneren.common.android.media.model.Sticker;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.content.packs.ui.StickersGridController;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker tool. "+" opens the grid of the installed stickers; the picked one is placed in the
 * middle of the photo, where touches move, scale and turn it. The slider colorizes it (50 keeps
 * its colours) or sets its opacity, and the toggle mirrors it. Adding another sticker leaves the
 * current one where it is; delete takes the current one away and makes the one before it current.
 * commitResult draws them all into the image.
 */
public class AdjustPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener, TransformGestureDetector.OnTransformListener {
	private static final String TAG = "AdjustPlugin";

	/**
	 * Chooses which progress field the single slider writes and which value it shows.
	 */
	enum AdjustMode {
		COLORIZE, OPACITY
	}

	/**
	 * A sticker as placed, in bitmap coordinates (bitmap null: none). As an undo step it also
	 * holds the stickers placed before it.
	 */
	static class StickerState implements UndoState {
		Bitmap bitmap;
		float x, y, scale, rotation;
		int colorizeProgress;
		int opacityProgress;
		boolean toggled;
		List<StickerState> placed;
	}

	AdjustMode adjustMode = AdjustMode.COLORIZE;
	ToolSeekBar seekBar;
	/**
	 * The defaults are the values that change nothing: 50 leaves colours alone and 100 is fully
	 * opaque.
	 */
	int colorizeProgress = 50;
	int opacityProgress = 100;
	/**
	 * Mirrors the current sticker.
	 */
	boolean toggled;

	private View secondaryPanel;
	private ToolbarTabButton colorizeTab;
	private ToolbarTabButton opacityTab;
	private View plusButton;
	private View toggleButton;
	private View deleteButton;
	private Dialog gridDialog;

	/**
	 * Null means no current sticker: touches are ignored and delete does nothing. It is null only
	 * while placed is empty, because addSticker pushes to placed only when a current sticker
	 * exists and delete refills it from placed. So stickerBitmap != null tells whether any sticker
	 * is on the photo.
	 */
	private Bitmap stickerBitmap;
	private float stickerX, stickerY, stickerScale, stickerRotation;
	/**
	 * Earlier stickers in the order they were placed. They are drawn beneath the current one.
	 */
	private final List<StickerState> placed = new ArrayList<StickerState>();

	private TransformGestureDetector detector;
	/**
	 * The sticker's values at ACTION_DOWN. onGestureChange applies the detector's translation,
	 * scale and rotation to these rather than to the live fields.
	 */
	private float startX, startY, startScale, startRotation;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	/**
	 * Reused for every sticker drawn, so drawing allocates no new matrix.
	 */
	private final Matrix stickerMatrix = new Matrix();

	/**
	 * Colorize 50 keeps the sticker's colours; any other value gives its lightness in the hue of
	 * the value (0..100 around the colour circle).
	 */
	static ColorFilter colorizeFilter(int progress) {
		// Returning null clears any filter a previously drawn sticker left on the shared paint.
		if (progress == 50) {
			return null;
		}
		// progress * 3.6 maps 0..100 onto hues 0..360 degrees, at full saturation and value.
		int color = Color.HSVToColor(new float[] {progress * 3.6f, 1, 1});
		float r = Color.red(color) / 255f;
		float g = Color.green(color) / 255f;
		float b = Color.blue(color) / 255f;
		// Each output channel is a weighted brightness of the source RGB, times that hue's
		// component. Alpha passes through unchanged. Example: progress 0 is hue 0, so r=1, g=0,
		// b=0, and white becomes pure red while black stays black.
		return new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				0.213f * r, 0.715f * r, 0.072f * r, 0, 0,
				0.213f * g, 0.715f * g, 0.072f * g, 0, 0,
				0.213f * b, 0.715f * b, 0.072f * b, 0, 0,
				0, 0, 0, 1, 0,
		}));
	}

	@Override
	public void onInit() {
		// Created once and reused for every gesture while the plugin lives.
		detector = new TransformGestureDetector(getContext(), this);
	}

	@Override
	public View createView() {
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.plugin_sticker, null);

		secondaryPanel = inflater.inflate(R.layout.plugin_sticker_secondary, null);
		seekBar = (ToolSeekBar) secondaryPanel.findViewById(R.id.sticker_factor);
		seekBar.setMax(100);
		// Slider values run 0..100 for both modes. That matches colorizeFilter's hue range and the
		// alpha mapping in drawSticker.
		seekBar.setOnSeekBarChangeListener(this);

		plusButton = v.findViewById(R.id.sticker_add);
		plusButton.setOnClickListener(new PlusButtonListener(this));

		colorizeTab = (ToolbarTabButton) v.findViewById(R.id.sticker_colorize);
		colorizeTab.setDimmedWhenNotChecked(true);
		colorizeTab.setOnClickListener(new ColorizeClickListener(this));

		opacityTab = (ToolbarTabButton) v.findViewById(R.id.sticker_opacity);
		opacityTab.setDimmedWhenNotChecked(true);
		opacityTab.setOnClickListener(new OpacityClickListener(this));

		toggleButton = v.findViewById(R.id.sticker_mirror);
		toggleButton.setOnClickListener(new ToggleClickListener(this));

		deleteButton = v.findViewById(R.id.sticker_delete);
		deleteButton.setOnClickListener(new ButtonClickListener(this));
		return v;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		getPluginHost().setHelpItems(new int[] { R.layout.help_plugin_stickers_1 }, null);
		setTouchMode(TouchMode.ALL);
		// The slider panel is shown in the secondary toolbar for as long as the tool is active.
		showSecondaryToolbar(secondaryPanel, getContext().getResources().getDimensionPixelSize(
				R.dimen.photosuite_editor_toolbar_secondary_small));
		// Opens on the colorize slider.
		colorizeTab.performClick();
	}

	@Override
	public void onDeactivate() {
		// Dismissing the grid here means a dialog never outlives the active tool.
		if (gridDialog != null) {
			gridDialog.dismiss();
			gridDialog = null;
		}
		super.onDeactivate();
	}

	@Override
	public void release() {
		// release may run before createView. plusButton stands for all the buttons, since
		// createView sets them together.
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(null);
		}
		if (plusButton != null) {
			plusButton.setOnClickListener(null);
			colorizeTab.setOnClickListener(null);
			opacityTab.setOnClickListener(null);
			toggleButton.setOnClickListener(null);
			deleteButton.setOnClickListener(null);
		}
		super.release();
	}

	void refreshMode() {
		colorizeTab.setChecked(adjustMode == AdjustMode.COLORIZE);
		opacityTab.setChecked(adjustMode == AdjustMode.OPACITY);
	}

	/**
	 * Opens the grid of every installed sticker.
	 */
	void showMoreStickers() {
		View view = getLayoutInflater().inflate(R.layout.plugin_sticker_grid, null);
		new StickersGridController((GridView) view.findViewById(R.id.sticker_grid),
				ContentPackManager.getInstance(getContext()).getStickers(), new StickerSelectionListener(this));
		gridDialog = new AlertDialog.Builder(getContext()).setView(view).show();
	}

	/**
	 * Places the sticker in the middle of the photo at a third of its size, with its own colours,
	 * opaque and not mirrored; the current sticker stays where it is.
	 */
	void addSticker(Sticker sticker) {
		if (gridDialog != null) {
			gridDialog.dismiss();
			gridDialog = null;
		}
		// Decoded from its file on every pick. A failed decode changes nothing and saves no step.
		Bitmap bitmap = BitmapFactory.decodeFile(sticker.getImagePath());
		if (bitmap == null) {
			AppLog.error(TAG, "Can't read sticker " + sticker.getId());
			return;
		}
		// The previous sticker keeps its place, size, turn and colours in placed.
		if (stickerBitmap != null) {
			placed.add(current());
		}
		stickerBitmap = bitmap;
		stickerX = getImageBitmapWidth() / 2f;
		stickerY = getImageBitmapHeight() / 2f;
		// Example: a 1200x900 image and a 600x300 sticker give 900 / 3 / 600 = 0.5. The sticker's
		// long side then spans 300 px, a third of the image's short side.
		stickerScale = Math.min(getImageBitmapWidth(), getImageBitmapHeight()) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
		stickerRotation = 0;
		colorizeProgress = 50;
		opacityProgress = 100;
		toggled = false;
		seekBar.setProgress(adjustMode == AdjustMode.COLORIZE ? colorizeProgress : opacityProgress);
		// Each added sticker is its own undo step.
		saveStep();
	}

	/**
	 * Deletes the current sticker; the one placed before it becomes current.
	 */
	void handleButtonClick() {
		if (stickerBitmap == null) {
			return;
		}
		stickerBitmap = null;
		if (!placed.isEmpty()) {
			// The earlier sticker becomes current with all its saved values, so further gestures
			// and slider moves act on it.
			setCurrent(placed.remove(placed.size() - 1));
		}
		saveStep();
	}

	/**
	 * The snapshot shares the bitmap and copies the numbers, so later edits to the fields leave it
	 * unchanged.
	 */
	private StickerState current() {
		StickerState s = new StickerState();
		s.bitmap = stickerBitmap;
		s.x = stickerX;
		s.y = stickerY;
		s.scale = stickerScale;
		s.rotation = stickerRotation;
		s.colorizeProgress = colorizeProgress;
		s.opacityProgress = opacityProgress;
		s.toggled = toggled;
		return s;
	}

	private void setCurrent(StickerState s) {
		stickerBitmap = s.bitmap;
		stickerX = s.x;
		stickerY = s.y;
		stickerScale = s.scale;
		stickerRotation = s.rotation;
		colorizeProgress = s.colorizeProgress;
		opacityProgress = s.opacityProgress;
		toggled = s.toggled;
	}

	private void saveStep() {
		StickerState state = current();
		// placed is copied into a new list, so later adds and deletes do not alter this saved
		// step.
		state.placed = new ArrayList<StickerState>(placed);
		getUndoManager().saveState(state);
		// The tool counts as modified only while a sticker is on the photo.
		setModified(stickerBitmap != null);
		invalidate();
	}

	@Override
	public void restoreState(UndoState state) {
		// placed is rebuilt entirely from the state, so stickers added after that step disappear.
		placed.clear();
		if (state instanceof UndoManager.InitialPluginState) {
			// The initial state has no sticker, and its slider values are the unchanged defaults.
			StickerState none = new StickerState();
			none.colorizeProgress = 50;
			none.opacityProgress = 100;
			setCurrent(none);
		} else {
			StickerState s = (StickerState) state;
			setCurrent(s);
			placed.addAll(s.placed);
		}
		// The slider follows the restored value of whichever mode is active.
		seekBar.setProgress(adjustMode == AdjustMode.COLORIZE ? colorizeProgress : opacityProgress);
		setModified(stickerBitmap != null);
		invalidate();
	}

	private void drawSticker(Canvas canvas, StickerState s) {
		if (s.bitmap == null) {
			return;
		}
		// Order matters: centre the bitmap on the origin, scale it (a negative x scale mirrors it
		// about its centre), rotate about that centre in degrees, then move it to (x, y).
		stickerMatrix.setTranslate(-s.bitmap.getWidth() / 2f, -s.bitmap.getHeight() / 2f);
		stickerMatrix.postScale(s.toggled ? -s.scale : s.scale, s.scale);
		stickerMatrix.postRotate(s.rotation);
		stickerMatrix.postTranslate(s.x, s.y);
		// Maps 0..100 to an alpha of 0..255 with integer division. Example: 50 gives 12750 / 100 =
		// 127.
		paint.setAlpha(s.opacityProgress * 255 / 100);
		paint.setColorFilter(colorizeFilter(s.colorizeProgress));
		canvas.drawBitmap(s.bitmap, stickerMatrix, paint);
	}

	private void drawStickers(Canvas canvas) {
		// placed is drawn first so the current sticker ends up on top.
		for (StickerState s : placed) {
			drawSticker(canvas, s);
		}
		drawSticker(canvas, current());
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Stickers are kept in bitmap coordinates, so this mapping puts them over the photo on
		// screen. save and restore keep the canvas matrix intact for later drawing.
		getImageOnScreenMapping(matrix);
		canvas.save();
		canvas.concat(matrix);
		drawStickers(canvas);
		canvas.restore();
	}

	@Override
	public void commitResult() {
		// No mapping is needed here, because positions are already in the image bitmap's pixels.
		// Canvas requires a mutable bitmap.
		drawStickers(new Canvas(getImageBitmap()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false so the touch is not consumed when there is nothing to move.
		if (stickerBitmap == null) {
			return false;
		}
		// Captured at the first finger, so the whole gesture is measured from one base.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startX = stickerX;
			startY = stickerY;
			startScale = stickerScale;
			startRotation = stickerRotation;
		}
		return detector.onTouchEvent(event);
	}

	/**
	 * One finger moves the sticker; two also scale and turn it.
	 */
	@Override
	public void onGestureChange(TransformGestureDetector d) {
		// Screen distance divided by image scale gives bitmap distance. Example: at scale 0.5, a
		// 40 px drag moves the sticker 80 bitmap pixels.
		stickerX = startX + d.getTranslationX() / getImageScale();
		stickerY = startY + d.getTranslationY() / getImageScale();
		// Scale multiplies and rotation adds, so zooming and turning compose with the sticker's
		// earlier size and angle.
		stickerScale = startScale * d.getScale();
		stickerRotation = startRotation + d.getRotation();
		invalidate();
	}

	@Override
	public void onGestureEnd(TransformGestureDetector d) {
		// A tap that moved nothing saves no step.
		if (stickerX != startX || stickerY != startY || stickerScale != startScale || stickerRotation != startRotation) {
			saveStep();
		}
	}

	@Override
	public void onStartTrackingTouch(ToolSeekBar bar) {
	}

	@Override
	public void onProgressChanged(ToolSeekBar bar, int progress, boolean fromUser) {
		// Stored even without a sticker, but addSticker resets both values, so such moves do not
		// carry over.
		if (adjustMode == AdjustMode.COLORIZE) {
			colorizeProgress = progress;
		} else {
			opacityProgress = progress;
		}
		// Only redraws. The undo step waits for onStopTrackingTouch, so a whole slider drag
		// becomes one step.
		invalidate();
	}

	@Override
	public void onStopTrackingTouch(ToolSeekBar bar) {
		// With no sticker there is nothing to save.
		if (stickerBitmap != null) {
			saveStep();
		}
	}
}
