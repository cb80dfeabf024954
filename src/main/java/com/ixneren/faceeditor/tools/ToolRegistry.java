/*
 * Supplies the editor with its tool list, default selection, flags and theme color, and binds each
 * tool's string key to a plugin class. getTools hands out descriptors that carry an icon, a label
 * and a key. registerTools maps those same keys to plugin classes in the registry it is given, so
 * the key string is the only link between a listed tool and its plugin. getTools returns tools in
 * the order of the TOOLS array, not the order of the register calls.
 */
package com.ixneren.faceeditor.tools;

import com.ixneren.photosuite.editor.ToolDescriptor;
import com.ixneren.photosuite.editor.tools.DrawPlugin;
import com.ixneren.photosuite.editor.tools.FilterPlugin;
import com.ixneren.photosuite.editor.tools.SmoothPlugin;
import com.ixneren.photosuite.editor.tools.FocusPlugin;
import com.ixneren.photosuite.editor.tools.AdjustPlugin;
import com.ixneren.photosuite.editor.tools.MakeupPlugin;
import com.ixneren.photosuite.editor.tools.ToolPluginRegistry;
import com.ixneren.photosuite.editor.tools.MaskedEffectPlugin;
import com.ixneren.photosuite.editor.tools.RedEyePlugin;
import com.ixneren.photosuite.editor.tools.CropPlugin;
import com.ixneren.photosuite.editor.tools.ModeSelectorPlugin;
import com.ixneren.photosuite.editor.tools.DietPlugin;
import com.ixneren.photosuite.editor.tools.ReshapePlugin;
import com.ixneren.photosuite.editor.tools.WhitenPlugin;
import com.ixneren.photosuite.editor.tools.RotatePlugin;
import com.ixneren.photosuite.editor.tools.FramePlugin;
import com.ixneren.photosuite.editor.tools.TimedPreviewPlugin;
import com.ixneren.photosuite.editor.tools.BrightnessPlugin;
import com.ixneren.photosuite.editor.config.ToolConfiguration;
import com.xiao.origin.editor.R;

public class ToolRegistry implements ToolConfiguration {
    /**
     * Seventeen descriptors, each with a distinct key that registerTools also registers. Five of
     * them (reshape, clone, makeup, smooth, whiten) take an extra char and a string. Draw takes a
     * char and a layout resource instead, which uses a different constructor.
     */
    private static final ToolDescriptor[] TOOLS = new ToolDescriptor[]{new ToolDescriptor(R.drawable.ic_diet, R.string.diet, "diet"), new ToolDescriptor(R.drawable.ic_lighting, R.string.lighting, "brightness"), new ToolDescriptor(R.drawable.ic_filter, R.string.filter, "filter"), new ToolDescriptor(R.drawable.ic_reshape, R.string.reshape, "reshape", 'r', "help_video_reshape"), new ToolDescriptor(R.drawable.ic_focus, R.string.focus, "focus"), new ToolDescriptor(R.drawable.ic_clone, R.string.clone, "clone", 'n', "help_video_clone"), new ToolDescriptor(R.drawable.ic_makeup, R.string.makeup, "makeup", 'm', "help_video_lipstick"), new ToolDescriptor(R.drawable.ic_smooth, R.string.smooth, "smooth", 'o', "help_video_smooth"), new ToolDescriptor(R.drawable.ic_sticker, R.string.sticker, "sticker"), new ToolDescriptor(R.drawable.ic_text, R.string.text, "text"), new ToolDescriptor(R.drawable.ic_mix, R.string.fuse, "mix"), new ToolDescriptor(R.drawable.ic_whiten, R.string.whiten, "whiten", 'w', "help_video_whiten"), new ToolDescriptor(R.drawable.ic_draw, R.string.draw, "draw", 'd', R.layout.onboard_draw), new ToolDescriptor(R.drawable.ic_frame, R.string.frame, "frame"), new ToolDescriptor(R.drawable.ic_rotate, R.string.rotate, "rotate"), new ToolDescriptor(R.drawable.ic_crop, R.string.crop, "crop"), new ToolDescriptor(R.drawable.ic_eye, R.string.redeye, "redeye")};
    /**
     * A one-element array holding 0. The same instance is returned on every call.
     */
    private static final int[] defaultSelection = new int[]{0};

    @Override
    public ToolDescriptor[] getTools() {
        // Returns the shared static array itself, so a caller that writes into it changes what
        // every later caller sees.
        return TOOLS;
    }

    @Override
    public void registerTools(ToolPluginRegistry registry) {
        // Binding is by key alone. Clone, text, mix and sticker go to classes whose names differ
        // from their keys, so renaming a key means changing both this call and the matching
        // descriptor in TOOLS.
        registry.register("draw", DrawPlugin.class);
        registry.register("frame", FramePlugin.class);
        registry.register("smooth", SmoothPlugin.class);
        registry.register("whiten", WhitenPlugin.class);
        registry.register("makeup", MakeupPlugin.class);
        registry.register("redeye", RedEyePlugin.class);
        registry.register("clone", TimedPreviewPlugin.class);
        registry.register("filter", FilterPlugin.class);
        registry.register("reshape", ReshapePlugin.class);
        registry.register("crop", CropPlugin.class);
        registry.register("text", ModeSelectorPlugin.class);
        registry.register("mix", MaskedEffectPlugin.class);
        registry.register("brightness", BrightnessPlugin.class);
        registry.register("focus", FocusPlugin.class);
        registry.register("rotate", RotatePlugin.class);
        registry.register("diet", DietPlugin.class);
        registry.register("sticker", AdjustPlugin.class);
    }

    @Override
    public int[] getDefaultSelection() {
        return defaultSelection;
    }

    @Override
    public int getFlags() {
        // No flag bits set.
        return 0;
    }

    @Override
    public int getThemeColor() {
        // ARGB literal: alpha 0xFF makes it fully opaque, with red 0xB0, green 0xBE and blue 0xC5.
        return 0xFFB0BEC5;
    }
}
