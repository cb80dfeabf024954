/*
 * Lets the user pick a decorative frame and previews it over the image. createView reads the frame
 * list and builds one icon per frame, with index 0 as the "none" entry. onActivate selects the
 * frame matching the host's current frame id and starts a zoom; FrameReadyListener then ends
 * loading and loads the bitmap. loadFrameBitmap decodes the chosen frame and gets source and
 * screen grids from FrameGrid, which onDraw uses to draw the frame in nine pieces. commitResult
 * passes the chosen frame id to the host instead of drawing into the image.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.ixneren.common.android.HorizontalIconListView;
import com.ixneren.common.android.media.model.Frame;
import com.ixneren.common.android.undo.UndoState;
import com.ixneren.photosuite.editor.FrameFiles;
import com.ixneren.photosuite.editor.FrameGrid;

import app.photoeditor.content.frames.FrameRepository;
import app.photoeditor.resources.R;

import java.util.ArrayList;
import java.util.List;

public class FramePlugin extends EditorPlugin {
	/**
	 * While true, onDraw returns before updating the modified flag or drawing.
	 */
	boolean loading = true;
	private List<Frame> frames;
	private Bitmap frameBitmap;
	int selectedIndex;
	/**
	 * Four x and y break points each for the frame bitmap and the screen. Consecutive points bound
	 * the three columns and rows drawn in onDraw.
	 */
	private int[][] srcGrid = new int[4][2];
	private int[][] dstGrid = new int[4][2];
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();

	private Paint paint;
	HorizontalIconListView iconList;
	
	public FramePlugin() {
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	}
	
	final void loadFrameBitmap() {
		Frame frame = frames.get(selectedIndex);
		// For "no_frame" the previous frameBitmap and grids are left as they were.
		if (frame.getId().equals("no_frame")) {
			return;
		}
		
		// Frames come from app resources or from files; both are decoded in full on the calling
		// thread.
		if (frame.getImageUri().isFromResources()) {
			int id = frame.getImageUri().getResourceId(getContext());
			frameBitmap = BitmapFactory.decodeResource(getContext().getResources(), id);
		} else {
			String path = FrameFiles.getImagePath(getContext(), frame);
			frameBitmap = BitmapFactory.decodeFile(path);
		}
		
		int[][][] grid = FrameGrid.compute(frame, frameBitmap, getPluginHost().getImageScreenCenterX(), getPluginHost().getImageScreenCenterY(), getImageBitmap(), getImageScale());
		srcGrid = grid[0];
		dstGrid = grid[1];
	}
	
	@Override
    public void onInit() {
		setApplyVisible(true);
		setZoomEnabled(false);
	}
	
	@Override
	public void release() {
		if (iconList != null) iconList.setOnIconClickListener(null);
		super.release();
	}
	
	@Override
	public void onActivate() {
		super.onActivate();
		
		setTouchMode(TouchMode.BLOCK);
		
		selectedIndex = 0;
		// No break, so with repeated ids the last match wins. With no match, index 0 stays
		// selected.
		for (int i=0; i<frames.size(); i++) {
			if (frames.get(i).getId().equals(getPluginHost().getFrameId())) {
				selectedIndex = i;
			}
		}
		iconList.setSelectedIndex(selectedIndex);

		loading = true;
		float hitRadius = dpToPx(48);
		getPluginHost().animateZoomTo(getScreenWidth()/2, getScreenHeight()/2, hitRadius, new FrameReadyListener(this));	
	}
	
	@Override
	public void onDeactivate() {
		super.onDeactivate();
		
		getPluginHost().setFrameVisible(true, false);
	}
	
	@Override
	public View createView() {
		View view = getLayoutInflater().inflate(R.layout.plugin_frame, null);
		iconList = (HorizontalIconListView) view.findViewById(R.id.palette_frames);
		
		frames  = FrameRepository.getInstance(getContext()).getFrames();
		
		List<HorizontalIconListView.IconItem> icons = new ArrayList<HorizontalIconListView.IconItem>(frames.size());
		for (int i=0; i<frames.size(); i++) {
			Frame f = frames.get(i);
			if (i == 0) {
				//special handling for "none" frame
				HorizontalIconListView.IconItem iconItem = new HorizontalIconListView.IconItem(R.drawable.ic_cancel, R.string.none);
				iconItem.setIconGravity(HorizontalIconListView.IconGravity.CENTER);
				icons.add(iconItem);
			} else if (f.getIconUri().isFromResources()) {
				icons.add(new HorizontalIconListView.IconItem(f.getIconUri().getResourceId(getContext())));
			} else {
				icons.add(new HorizontalIconListView.IconItem(FrameFiles.getIconPath(getContext(), f)));
			}
		}
		iconList.setSelectedColor(getContext().getResources().getColor(R.color.photosuite_editor_background_toolbar_selected));
		iconList.setSelectionMarkType(HorizontalIconListView.SelectionMarkType.RECT);
		iconList.setIcons(icons);
		iconList.setOnIconClickListener(new FrameClickListener(this));
		
		return view;
	}
	
	@Override
	public UndoState createUndoState() {
		// Records the current image together with the selected frame's id through the host's undo
		// manager.
		Frame frame = frames.get(selectedIndex);
		return getPluginHost().getUndoManager().createFrameState(getImageBitmap(), frame.getId());
	}
	
	@Override
	public void commitResult() {
		Frame frame = frames.get(selectedIndex);
		if (!frame.getId().equals(getPluginHost().getFrameId())) {
			getPluginHost().setFrameId(frame.getId());
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (loading) return;

		Frame frame = frames.get(selectedIndex);
		
		// Apply is enabled only when the selection differs from the host's frame, and "no_frame"
		// counts as a change only if the host has a frame. For example, host frame null with
		// "no_frame" selected gives not modified.
		boolean enabled = !frame.getId().equals(getPluginHost().getFrameId()) &&
				(!frame.getId().equals("no_frame") || getPluginHost().getFrameId() != null);
		setModified(enabled);
		
		if (selectedIndex == 0 || frameBitmap == null) return;
		
		for (int row=0; row<3; row++) {
			for (int col=0; col<3; col++) {
				// Piece (row, col) copies the source cell between grid points col and col+1
				// across, and row and row+1 down, into the matching screen cell.
				srcRect.set(srcGrid[col][0], srcGrid[row][1], srcGrid[col+1][0], srcGrid[row+1][1]);
				dstRect.set(dstGrid[col][0], dstGrid[row][1], dstGrid[col+1][0], dstGrid[row+1][1]);
				canvas.drawBitmap(frameBitmap, srcRect, dstRect, paint);
			}	
		}
	}
	
	@Override
	public void onLayoutChanged(int w, int h, int oldw, int oldh) {
		// The grids depend on the image's screen center and scale, so they are recomputed when the
		// layout changes.
		loadFrameBitmap();
	}
	@Override
	public boolean isOverlay() {
		return true;
	}
}
