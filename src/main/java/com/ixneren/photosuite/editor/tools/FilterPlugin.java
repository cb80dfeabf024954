/*
 * Lets the user pick an image filter from a horizontal icon list, runs the chosen filter on a
 * background task and overlays the result on the image at an adjustable opacity. The static block
 * builds one FilterItem per configured filter type. createView hands their icons to the list and
 * wires the opacity seek bar. onActivate resets the selection to index 0, the opacity to 255 and
 * filteredBitmap to a plain copy of the image. ApplyFilterTask replaces filteredBitmap with the
 * filter output; onDraw blends it over the screen only while previewActive is false, and
 * commitResult paints it into the image bitmap with the same alpha. createView must run before
 * onActivate, which uses the list and seek bar.
 */
package com.ixneren.photosuite.editor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;

import app.photoeditor.resources.ColorResources;
import app.photoeditor.resources.DrawableResources;
import app.photoeditor.resources.IdResources;
import app.photoeditor.resources.LayoutResources;

import com.ixneren.common.android.BitmapUtil;
import com.ixneren.common.android.HorizontalIconListView;
import com.ixneren.common.android.HorizontalIconListView.IconGravity;
import com.ixneren.common.android.HorizontalIconListView.IconItem;
import com.ixneren.common.android.HorizontalIconListView.SelectionMarkType;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.DisplayUtils;
import com.ixneren.imagefilters.FilterFactory;
import com.ixneren.imagefilters.FilterFactory.FilterType;
import com.ixneren.imagefilters.ImageFilter;
import com.ixneren.imagefilters.ImageFilter.Result;
import com.ixneren.imagefilters.ImageFilterException;
import com.ixneren.photosuite.editor.config.EditorConfig;
import com.ixneren.photosuite.editor.ui.ToolSeekBar;

import java.util.ArrayList;
import java.util.List;

public class FilterPlugin extends EditorPlugin implements ToolSeekBar.OnSeekBarChangeListener {
  /**
   * Takes the filterItems index to show as its single parameter and returns the filter output, or
   * null when nothing new was produced.
   */
  public class ApplyFilterTask extends AsyncTask<Integer, Void, Result> {

    @Override
    protected Result doInBackground(Integer... params) {
      int i = params[0];
      // Asking again for the filter already selected does no work; selectedFilterIndex is switched
      // here, on the background thread, before the filter runs.
      if (i != selectedFilterIndex) {
        int previousIndex = selectedFilterIndex;
        selectedFilterIndex = i;
        FilterType filterType = filterItems.get(selectedFilterIndex).filterType;
        ImageFilter imageFilter = FilterFactory.createFilter(filterType);
        if (isActive()) {
          // A mutable copy is filtered so the image bitmap itself stays untouched until
          // commitResult.
          Bitmap filterBitmap = getImageBitmap().copy(getImageBitmap().getConfig(), true);
          // Copying a full image takes time, so activity is checked again before the filter is
          // started.
          if (isActive()) {
            try {
              return imageFilter.apply(getContext(), filterBitmap, null);
            } catch (ImageFilterException e) {
              AppLog.error("ApplyFilterTask", "Error appying filter:", e);
              // The shown result is still the previous filter's, and re-selecting this one retries.
              selectedFilterIndex = previousIndex;
            }
          }
        }
      }
      // Null is returned when the index was unchanged, the plugin went inactive or the filter
      // threw; onPostExecute then keeps the previous filteredBitmap.
      return null;
    }

    @Override
    protected void onPreExecute() {
      if (!isActive()) {
        return;
      }

      // Asks for room for two bitmaps the size of the image; for a 1000x1000 ARGB_8888 image that
      // is 2 × 4,000,000 bytes.
      memoryManager.ensureAvailable(2 * BitmapUtil.getByteCount(getImageBitmap()));
    }

    @Override
    protected void onPostExecute(Result filterResult) {
      if (getPluginHost() == null) {
        return;
      }
      // The progress indicator is hidden even when the plugin has since gone inactive, so it is
      // not left on screen; a null host ends the callback first.
      getPluginHost().hideProgress();

      if (!isActive()) {
        return;
      }

      if (filterResult != null) {
        Bitmap newBitmap = filterResult.getBitmap();
        if (newBitmap != null) {
          // An immutable copy of the filter output is kept for drawing and committing.
          filteredBitmap = newBitmap.copy(newBitmap.getConfig(), false);
          // Index 0 is the selection onActivate starts from, so returning to it marks the plugin
          // unmodified.
          setModified(selectedFilterIndex != 0);
          invalidate();
        }
      }
    }
  }

  /**
   * Pairs the icon shown in the list with the filter it selects; an icon's list position equals
   * its index in filterItems.
   */
  static class FilterItem {
    private IconItem icon;
    private FilterType filterType;

    public FilterItem(IconItem icon, FilterType filterType) {
      this.icon = icon;
      this.filterType = filterType;
    }

  }

  private static List<FilterItem> filterItems = new ArrayList<>();

  static {
    // Built once, in config order, so selectedFilterIndex, list positions and filterItems indices
    // all line up.
    for (FilterType filterType : EditorConfig.getInstance().getFilters()) {
      IconItem icon;
      // The NONE entry shows a centred cancel icon with no name label.
      if (filterType == FilterType.NONE) {
        icon = new IconItem(DrawableResources.ic_cancel);
        icon.setIconGravity(IconGravity.CENTER);
      } else {
        icon = new IconItem(filterType.getIconRes(), filterType.getNameRes());
      }
      filterItems.add(new FilterItem(icon, filterType));
    }
  }

  HorizontalIconListView filterList;
  View secondaryView;
  ToolSeekBar alphaSeekBar;

  private int selectedFilterIndex;

  /**
   * Starts as an unfiltered copy of the image, so committing before any filter has run paints the
   * image onto itself.
   */
  private Bitmap filteredBitmap;
  boolean previewActive = true;

  /**
   * Opacity from 0 to 255, the seek bar's range, used both for the screen overlay and for the
   * commit.
   */
  int alpha;
  private Matrix drawMatrix = new Matrix();
  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  @Override
  public void release() {
    filteredBitmap = null;
    if (alphaSeekBar != null) {
      alphaSeekBar.setOnSeekBarChangeListener(null);
    }
    if (filterList != null) {
      filterList.setOnIconClickListener(null);
    }
    super.release();
  }

  @Override
  public void onActivate() {
    super.onActivate();
    setTouchMode(TouchMode.BLOCK);
    selectedFilterIndex = 0;
    filterList.setSelectedIndex(selectedFilterIndex);

    filteredBitmap = getImageBitmap().copy(getImageBitmap().getConfig(), true);

    alpha = 255;
    alphaSeekBar.setProgress(alpha);

    previewActive = true;
    setImageChangedDuringPlugin(true);

    // set preview position
    float maskSize = dpToPx(48);
    getPluginHost().animateZoomTo(getScreenWidth() / 2, getScreenHeight() / 2, maskSize, null);

    filterList.setIconSize((int) DisplayUtils.dpToPx(getContext(), 36));
  }

  @Override
  public View createView() {
    View pluginView = getLayoutInflater().inflate(LayoutResources.plugin_filter, null);

    secondaryView = getLayoutInflater().inflate(LayoutResources.plugin_filter_secondary, null);

    alphaSeekBar = (ToolSeekBar) secondaryView.findViewById(IdResources.filter_alpha);
    alphaSeekBar.setMax(255);
    alphaSeekBar.setProgress(alpha);
    alphaSeekBar.setOnSeekBarChangeListener(this);

    filterList = (HorizontalIconListView) pluginView.findViewById(IdResources.palette_filters);
    filterList.setSelectedColor(getContext().getResources().getColor(ColorResources.photosuite_editor_background_toolbar_selected));
    filterList.setSelectionMarkType(SelectionMarkType.RECT);

    List<IconItem> icons = new ArrayList<>(filterItems.size());
    for (FilterItem item : filterItems) {
      icons.add(item.icon);
    }

    filterList.setIcons(icons);
    filterList.setOnIconClickListener(new FilterClickListener(this));

    return pluginView;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (!previewActive && filteredBitmap != null) {
      getImageOnScreenMapping(drawMatrix);
      paint.setAlpha(alpha);
      canvas.drawBitmap(filteredBitmap, drawMatrix, paint);
    }
  }

  @Override
  public void commitResult() {
    if (filteredBitmap != null) {
      Bitmap mainBitmap = getImageBitmap();
      Canvas canvas = new Canvas(mainBitmap);
      paint.setAlpha(alpha);
      // At alpha 255 the filtered pixels cover the image; lower values blend them with what is
      // already there.
      canvas.drawBitmap(filteredBitmap, 0, 0, paint);
    }
  }

  @Override
  public void onProgressChanged(ToolSeekBar seekBar, int progress, boolean fromUser) {
    alpha = progress;
    if (fromUser) {
      // Shown as a percent with integer division: progress 128 gives 12800 / 255 = 50.
      showValueLabel(seekBar, formatPercent(alpha * 100 / 255));
    }
    invalidate();
  }

  @Override
  public void onStartTrackingTouch(ToolSeekBar seekBar) {
    // The label is cleared when a drag starts and shown again as the value changes and when the
    // drag ends.
    setValueLabel(null);
  }

  @Override
  public void onStopTrackingTouch(ToolSeekBar seekBar) {
    showValueLabel(seekBar, formatPercent(alpha * 100 / 255));
  }

  @Override
  public boolean isAdjustable() {
    return true;
  }
}
