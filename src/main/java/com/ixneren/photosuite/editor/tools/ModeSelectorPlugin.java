/*
 * Keeps one editable text and a list of placed texts, all in bitmap coordinates, and draws them
 * over the photo on screen and, on commit, into the photo itself. Tabs change mode and call
 * applyMode, which syncs the tab checks, the secondary panel and a redraw. Every finished change
 * goes through saveStep, which pushes a snapshot to the undo manager; restoreState rebuilds both
 * from one. onActivate relies on the views that createView builds.
 */
package com.ixneren.photosuite.editor.tools;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.photoeditor.resources.R;

import com.ixneren.common.android.TransformGestureDetector;
import com.ixneren.common.android.textrendering.FontRegistry;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.UndoManager;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;
import com.ixneren.photosuite.editor.ui.ToolbarTabButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Text tool. The text, typed in a dialog, is shown on the photo in a font and a colour, optionally
 * in a speech bubble, and touches move, scale and turn it. Place writes it into the tool's result
 * and starts a new text; commitResult draws the placed texts and the current one into the image.
 * The mode is the open control: 0 none, 2 the font list, 3 typing, 4 the colours, 5 the bubble
 * (touches then move the bubble's tail).
 */
public class ModeSelectorPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener, TransformGestureDetector.OnTransformListener {

	/**
	 * A text with its font (0 is the default, then the registered fonts), colours (0..100 on the
	 * colour slider), bubble (0 none, 1 speech, 2 thought) and place, in bitmap coordinates. The
	 * tail is relative to the text's centre, before its rotation.
	 */
	static class TextBubble implements Cloneable {
		/**
		 * An empty text draws nothing, lets touches pass and cannot be placed.
		 */
		String text = "";
		int font;
		int textColor;
		/**
		 * Slider values: the bubble starts white (100) and the text black (0, the int default).
		 */
		int bubbleColor = 100;
		int bubbleId;
		float x, y, size, rotation;
		float tailX, tailY;

		int getBubbleId() {
			return bubbleId;
		}

		/**
		 * A shallow clone is a full copy here, as every field is a primitive or an immutable
		 * String.
		 */
		TextBubble copy() {
			try {
				return (TextBubble) clone();
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * An undo step: the current text and the texts placed before it.
	 */
	static class TextState implements UndoState {
		final TextBubble bubble;
		/**
		 * A list of its own, so later adds and clears on the plugin's list leave it as it was; the
		 * texts in it are shared.
		 */
		final List<TextBubble> placed;

		TextState(TextBubble bubble, List<TextBubble> placed) {
			this.bubble = bubble;
			this.placed = placed;
		}
	}

	int mode;
	TextBubble bubble = new TextBubble();
	/**
	 * Entries are never changed after being added, since applyChanges swaps in a new current text
	 * at once; that is why undo snapshots may share them.
	 */
	private final List<TextBubble> placed = new ArrayList<TextBubble>();
	/**
	 * What the colour slider colours: 0 the text, 1 the bubble.
	 */
	private int option;

	private ToolbarTabButton textTab;
	private ToolbarTabButton fontTab;
	private ToolbarTabButton colorTab;
	private ToolbarTabButton bubbleTab;
	private View applyButton;
	private View colorPanel;
	private ToolbarTabButton textOption;
	private ToolbarTabButton bubbleOption;
	private ToolSeekBar colorBar;
	private ListView fontList;
	private Dialog dialog;

	private List<File> fonts;
	/**
	 * Slot 0 holds the default; the others are filled lazily by getTypeface.
	 */
	private Typeface[] typefaces;

	private TransformGestureDetector detector;
	private float startX, startY, startSize, startRotation;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Scratch matrix: onDraw fills it with the screen mapping, and moveTail replaces it with a
	 * rotation.
	 */
	private final Matrix matrix = new Matrix();
	private final RectF box = new RectF();
	private final Path tail = new Path();

	/**
	 * A colour slider value: 0 black, 100 white, the values between around the colour circle.
	 */
	static int toColor(int progress) {
		if (progress <= 0) {
			return Color.BLACK;
		}
		if (progress >= 100) {
			return Color.WHITE;
		}
		// Hue is progress times 3.6 degrees at full saturation and value: 50 gives hue 180, cyan;
		// 25 gives hue 90.
		return Color.HSVToColor(new float[] {progress * 3.6f, 1, 1});
	}

	@Override
	public void onInit() {
		detector = new TransformGestureDetector(getContext(), this);
		textPaint.setTextAlign(Paint.Align.CENTER);
		fonts = FontRegistry.getInstance().getFonts();
		typefaces = new Typeface[fonts.size() + 1];
		typefaces[0] = Typeface.DEFAULT;
	}

	/**
	 * Loaded on first use.
	 */
	Typeface getTypeface(int font) {
		if (typefaces[font] == null) {
			// Font k is file k - 1, and font must lie in 0..fonts.size(). Each file is read once,
			// then cached.
			typefaces[font] = Typeface.createFromFile(fonts.get(font - 1));
		}
		return typefaces[font];
	}

	/**
	 * The names of the font list: the default, then each font file's name.
	 */
	List<String> getFontNames() {
		List<String> names = new ArrayList<String>();
		names.add(getContext().getString(R.string.text_font_default));
		for (File file : fonts) {
			// Drops the last extension only: Title.ttf becomes Title, a.b.ttf becomes a.b, and a
			// name with no dot stays as it is.
			names.add(file.getName().replaceFirst("\\.[^.]*$", ""));
		}
		return names;
	}

	@Override
	public View createView() {
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.plugin_text, null);

		textTab = (ToolbarTabButton) v.findViewById(R.id.text_edit);
		textTab.setDimmedWhenNotChecked(true);
		textTab.setOnClickListener(new ModeThreeClickListener(this));
		fontTab = (ToolbarTabButton) v.findViewById(R.id.text_font);
		fontTab.setDimmedWhenNotChecked(true);
		fontTab.setOnClickListener(new ModeTwoClickListener(this));
		colorTab = (ToolbarTabButton) v.findViewById(R.id.text_color);
		colorTab.setDimmedWhenNotChecked(true);
		colorTab.setOnClickListener(new ModeFourClickListener(this));
		bubbleTab = (ToolbarTabButton) v.findViewById(R.id.text_bubble);
		bubbleTab.setDimmedWhenNotChecked(true);
		bubbleTab.setOnClickListener(new BubbleToggleListener(this));
		applyButton = v.findViewById(R.id.text_apply);
		applyButton.setOnClickListener(new ApplyClickListener(this));

		colorPanel = inflater.inflate(R.layout.plugin_text_secondary, null);
		textOption = (ToolbarTabButton) colorPanel.findViewById(R.id.text_option_text);
		textOption.setDimmedWhenNotChecked(true);
		textOption.setOnClickListener(new FirstOptionClickListener(this));
		bubbleOption = (ToolbarTabButton) colorPanel.findViewById(R.id.text_option_bubble);
		bubbleOption.setDimmedWhenNotChecked(true);
		bubbleOption.setOnClickListener(new SecondOptionClickListener(this));
		colorBar = (ToolSeekBar) colorPanel.findViewById(R.id.text_color_bar);
		colorBar.setMax(100);
		colorBar.setOnSeekBarChangeListener(this);

		fontList = (ListView) inflater.inflate(R.layout.plugin_text_menu_fonts, null);
		// Row positions equal font indices, as the names follow the same order as typefaces.
		fontList.setAdapter(new FontListAdapter(this, getFontNames()));
		fontList.setOnItemClickListener(new FontClickListener(this));
		return v;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		getPluginHost().setHelpItems(new int[] { R.layout.help_plugin_text_1 }, null);
		setTouchMode(TouchMode.ALL);
		bubble = newBubble();
		mode = 0;
		applyMode();
		selectOption(0);
	}

	@Override
	public void onDeactivate() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDeactivate();
	}

	@Override
	public void release() {
		if (textTab != null) {
			textTab.setOnClickListener(null);
			fontTab.setOnClickListener(null);
			colorTab.setOnClickListener(null);
			bubbleTab.setOnClickListener(null);
			applyButton.setOnClickListener(null);
			textOption.setOnClickListener(null);
			bubbleOption.setOnClickListener(null);
			colorBar.setOnSeekBarChangeListener(null);
			fontList.setOnItemClickListener(null);
		}
		super.release();
	}

	/**
	 * A new empty text in the middle of the photo, an eighth of its height tall.
	 */
	private TextBubble newBubble() {
		TextBubble b = new TextBubble();
		b.x = getImageBitmapWidth() / 2f;
		b.y = getImageBitmapHeight() / 2f;
		// For an 800 by 600 photo: centre (400, 300), size 75, tail (-75, 150), below and left of
		// the text.
		b.size = Math.min(getImageBitmapWidth(), getImageBitmapHeight()) / 8f;
		b.tailX = -b.size;
		b.tailY = b.size * 2;
		return b;
	}

	/**
	 * Checks the mode's tab and opens the mode's panel: the font list or the colours.
	 */
	void refreshButtons() {
		textTab.setChecked(mode == 3);
		fontTab.setChecked(mode == 2);
		colorTab.setChecked(mode == 4);
		bubbleTab.setChecked(mode == 5);
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.photosuite_editor_toolbar_secondary_small);
		if (mode == 2) {
			fontList.setItemChecked(bubble.font, true);
			// The font list gets three small-toolbar heights, the colour panel one.
			showSecondaryToolbar(fontList, height * 3);
		} else if (mode == 4) {
			showSecondaryToolbar(colorPanel, height);
		} else {
			hideSecondaryToolbar();
		}
	}

	void applyMode() {
		refreshButtons();
		invalidate();
	}

	/**
	 * Mode 3 asks for the text.
	 */
	void askForText() {
		View view = getLayoutInflater().inflate(R.layout.plugin_text_dialog_input, null);
		EditText input = (EditText) view.findViewById(R.id.text_input);
		// Prefilled, so typing edits the current text rather than starting over.
		input.setText(bubble.text);
		TextInputListener listener = new TextInputListener(this, input);
		// One listener takes both OK and dismissal, so the mode returns to 0 however the dialog
		// closes; the field lets onDeactivate close it.
		dialog = new AlertDialog.Builder(getContext()).setView(view).setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).setOnDismissListener(listener).show();
	}

	void setText(String text) {
		bubble.text = text;
		saveStep();
	}

	void setFont(int font) {
		bubble.font = font;
		saveStep();
	}

	void showBubbleOptions() {
		String[] names = new String[] { getContext().getString(R.string.none), getContext().getString(R.string.text_bubble_speech),
				getContext().getString(R.string.text_bubble_thought) };
		dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.text_bubble).setItems(names, new BubbleOptionsListener(this)).show();
	}

	/**
	 * No bubble also leaves the bubble mode.
	 */
	void setBubble(int bubbleId) {
		bubble.bubbleId = bubbleId;
		// Leaving mode 5 unchecks the bubble tab; with no bubble, touches move the text again.
		if (bubbleId == 0) {
			mode = 0;
			applyMode();
		}
		saveStep();
	}

	void selectOption(int option) {
		// option is set before the slider moves: setProgress may call onProgressChanged, which
		// must write the value back into the colour it was read from.
		this.option = option;
		textOption.setChecked(option == 0);
		bubbleOption.setChecked(option == 1);
		colorBar.setProgress(option == 0 ? bubble.textColor : bubble.bubbleColor);
	}

	/**
	 * Places the current text and starts a new one.
	 */
	void applyChanges() {
		// Nothing is placed or saved for an empty text.
		if (bubble.text.length() == 0) {
			return;
		}
		placed.add(bubble);
		// The placed object is never touched again; all later edits go to this new one.
		bubble = newBubble();
		mode = 0;
		applyMode();
		selectOption(option);
		saveStep();
	}

	private void saveStep() {
		// The current text is copied because gestures and the slider change it in place.
		getUndoManager().saveState(new TextState(bubble.copy(), new ArrayList<TextBubble>(placed)));
		setModified(!placed.isEmpty() || bubble.text.length() > 0);
		invalidate();
	}

	@Override
	public void restoreState(UndoState state) {
		placed.clear();
		if (state instanceof UndoManager.InitialPluginState) {
			bubble = newBubble();
		} else {
			TextState s = (TextState) state;
			// Copied again so edits after the undo do not change the stored step.
			bubble = s.bubble.copy();
			placed.addAll(s.placed);
		}
		selectOption(option);
		setModified(!placed.isEmpty() || bubble.text.length() > 0);
		invalidate();
	}

	private void drawBubble(Canvas canvas, TextBubble b) {
		if (b.text.length() == 0) {
			return;
		}
		textPaint.setTypeface(getTypeface(b.font));
		textPaint.setTextSize(b.size);
		textPaint.setColor(toColor(b.textColor));
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Half the text width plus half the size of padding: a 200 px wide text at size 40 gives
		// halfWidth 120.
		float halfWidth = textPaint.measureText(b.text) / 2 + b.size / 2;
		// With ascent -37, descent 10 and size 40: 47 / 2 + 10 = 33.5.
		float halfHeight = (metrics.descent - metrics.ascent) / 2 + b.size / 4;
		box.set(-halfWidth, -halfHeight, halfWidth, halfHeight);

		canvas.save();
		// Translate, then rotate, so the box, tail and text all turn about the text's centre.
		canvas.translate(b.x, b.y);
		canvas.rotate(b.rotation);
		if (b.bubbleId != 0) {
			bubblePaint.setColor(toColor(b.bubbleColor));
			tail.reset();
			float length = (float) Math.hypot(b.tailX, b.tailY);
			if (b.bubbleId == 1) {
				canvas.drawRoundRect(box, halfHeight, halfHeight, bubblePaint);
				// A wedge from the middle of the box to the tail.
				float wedge = halfHeight / 2 / Math.max(1, length);
				tail.moveTo(-b.tailY * wedge, b.tailX * wedge);
				tail.lineTo(b.tailX, b.tailY);
				tail.lineTo(b.tailY * wedge, -b.tailX * wedge);
				tail.close();
			} else {
				canvas.drawOval(box, bubblePaint);
				// Two small circles on the way to the tail.
				tail.addCircle(b.tailX * 0.7f, b.tailY * 0.7f, halfHeight / 3, Path.Direction.CW);
				tail.addCircle(b.tailX, b.tailY, halfHeight / 5, Path.Direction.CW);
			}
			canvas.drawPath(tail, bubblePaint);
		}
		// Centres the glyphs on 0: ascent -37 and descent 10 put the baseline at 13.5, so the text
		// spans -23.5 to 23.5.
		canvas.drawText(b.text, 0, -(metrics.ascent + metrics.descent) / 2, textPaint);
		canvas.restore();
	}

	private void drawTexts(Canvas canvas) {
		// Placed texts first, so the current one draws on top.
		for (TextBubble b : placed) {
			drawBubble(canvas, b);
		}
		drawBubble(canvas, bubble);
	}

	@Override
	public void onDraw(Canvas canvas) {
		getImageOnScreenMapping(matrix);
		canvas.save();
		canvas.concat(matrix);
		drawTexts(canvas);
		canvas.restore();
	}

	@Override
	public void commitResult() {
		// Draws with no mapping straight into the photo; an empty current text adds nothing.
		drawTexts(new Canvas(getImageBitmap()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bubble.text.length() == 0) {
			return false;
		}
		// Every event moves the tail; only the finger up saves, so one drag is one undo step.
		if (mode == 5 && bubble.bubbleId != 0) {
			moveTail(event.getX(), event.getY());
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				saveStep();
			}
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Start values for onGestureChange, which adds the detector's totals to them.
			startX = bubble.x;
			startY = bubble.y;
			startSize = bubble.size;
			startRotation = bubble.rotation;
		}
		return detector.onTouchEvent(event);
	}

	/**
	 * Puts the tail at a screen point.
	 */
	private void moveTail(float x, float y) {
		float[] point = { x, y };
		// Screen to bitmap, then the offset is turned back by the text's rotation, since
		// drawBubble turns the canvas forward. At rotation 90, a point 100 px right stores (0,
		// -100).
		getPluginHost().getScreenToBitmapMapping().mapPoints(point);
		float[] offset = { point[0] - bubble.x, point[1] - bubble.y };
		matrix.setRotate(-bubble.rotation);
		matrix.mapVectors(offset);
		bubble.tailX = offset[0];
		bubble.tailY = offset[1];
		invalidate();
	}

	/**
	 * One finger moves the text; two also scale and turn it.
	 */
	@Override
	public void onGestureChange(TransformGestureDetector d) {
		// Screen pixels to bitmap pixels: at image scale 2, a 100 px drag moves the text 50.
		bubble.x = startX + d.getTranslationX() / getImageScale();
		bubble.y = startY + d.getTranslationY() / getImageScale();
		bubble.size = startSize * d.getScale();
		bubble.rotation = startRotation + d.getRotation();
		invalidate();
	}

	@Override
	public void onGestureEnd(TransformGestureDetector d) {
		// A tap, which changes nothing, leaves no undo step.
		if (bubble.x != startX || bubble.y != startY || bubble.size != startSize || bubble.rotation != startRotation) {
			saveStep();
		}
	}

	@Override
	public void onStartTrackingTouch(ToolSeekBar bar) {
	}

	@Override
	public void onProgressChanged(ToolSeekBar bar, int progress, boolean fromUser) {
		if (option == 0) {
			bubble.textColor = progress;
		} else {
			bubble.bubbleColor = progress;
		}
		// Live preview only; the undo step is saved when the drag ends.
		invalidate();
	}

	@Override
	public void onStopTrackingTouch(ToolSeekBar bar) {
		saveStep();
	}
}
