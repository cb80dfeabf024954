/*
 * Blurs a bitmap with a normalised Gaussian kernel applied in two separable passes: rows go into
 * one array, then columns go back into the first. Each pass weights the four bytes of every pixel
 * separately. filter only checks and unwraps BlurParams, and BloomFilter calls blur directly.
 */
package com.ixneren.imagefilters.filters.basic;

import android.graphics.Bitmap;

import com.ixneren.imagefilters.ImageFilter;
import com.ixneren.imagefilters.ImageFilterException;

/**
 * Gaussian blur that reaches radius pixels each side. Its params are a BlurParams.
 */
public class BlurImageFilter extends ImageFilter {
    public enum BlurType {
        UNIFORM
    }

    public static class BlurParams {
        public float radius;
        public BlurType type;
    }

    @Override
    protected void filter(Bitmap source, Bitmap result, Object params) throws ImageFilterException {
        // A null params fails this check as well, so it throws.
        if (!(params instanceof BlurParams)) {
            throw new ImageFilterException("Blur needs BlurParams");
        }
        blur(source, result, ((BlurParams) params).radius);
    }

    /**
     * Blurs source into result (same size), across then down.
     */
    public static void blur(Bitmap source, Bitmap result, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Radius 2 gives reach 2 and sigma 1, with raw weights 1, 0.607 and 0.135 on each side,
        // about 2.48 in all. Radius 0 leaves a single weight of 1, which makes a plain copy.
        int reach = (int) Math.ceil(radius);
        // The kernel ends at about 2.7 sigma.
        float sigma = (radius + 1) / 3;
        float[] kernel = new float[2 * reach + 1];
        float sum = 0;
        for (int i = -reach; i <= reach; i++) {
            kernel[i + reach] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += kernel[i + reach];
        }
        // Normalising the weights to sum to 1 keeps the overall brightness and opacity.
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] pixels = new int[width * height];
        int[] across = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        pass(pixels, across, width, height, kernel, 1, width);
        // The second pass writes back into pixels, the source copy, which is no longer needed once
        // the first pass is done.
        pass(across, pixels, width, height, kernel, width, height);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * One pass along rows (step 1, length width) or columns (step width, length height).
     */
    private static void pass(int[] in, int[] out, int width, int height, float[] kernel, int step, int length) {
        int reach = kernel.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int position = step == 1 ? x : y;
                float[] sums = new float[4];
                for (int k = -reach; k <= reach; k++) {
                    // Positions past either end are clamped, which repeats the edge pixel instead
                    // of reading into the next row or outside the array.
                    int at = Math.min(length - 1, Math.max(0, position + k));
                    int color = in[index + (at - position) * step];
                    for (int c = 0; c < 4; c++) {
                        // Byte c is blue, green, red, then alpha for c from 0 to 3, so alpha is
                        // blurred the same way as colour.
                        sums[c] += kernel[k + reach] * ((color >>> (8 * c)) & 0xff);
                    }
                }
                int blurred = 0;
                for (int c = 0; c < 4; c++) {
                    blurred |= Math.round(sums[c]) << (8 * c);
                }
                out[index] = blurred;
            }
        }
    }
}
