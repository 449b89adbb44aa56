/*
 * Dithers ARGB pixels with Floyd-Steinberg error diffusion and packs the result into one-bit
 * printer rows. filterPixels() brightens each pixel, splits it into three channel arrays and
 * quantises each array to the set number of levels. When colorDither is false, one grey value is
 * copied to all three arrays. It then recombines the arrays with the input's alpha, and
 * convertToPrint() sets one bit for each dark pixel.
 */
package mmsl.GetPrintableImage;

/**
 * Floyd-Steinberg error diffusion down to a few grey levels (or per colour channel), and the
 * packing of a dithered image into printer raster bytes, eight dots a byte, dark dots set.
 */
public class diffuse {
	private boolean colorDither = true;
	private int levels = 2;
	private int brightness = 0;

	public void setColorDither(boolean colorDither) {
		this.colorDither = colorDither;
	}

	public void setLevels(int levels) {
		// Kept at 2 or more so that 255 / (levels - 1) in diffuseChannel never divides by zero.
		this.levels = Math.max(2, levels);
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int[] filterPixels(int w, int h, int[] pixels) {
		int[][] channels = new int[3][w * h];
		for (int i = 0; i < w * h; i++) {
			int p = pixels[i];
			int r = clamp(((p >> 16) & 0xff) + brightness), g = clamp(((p >> 8) & 0xff) + brightness), b = clamp((p & 0xff) + brightness);
			if (colorDither) {
				channels[0][i] = r; channels[1][i] = g; channels[2][i] = b;
			} else {
				// 77 + 151 + 28 = 256, so the shift by 8 divides the weighted sum by 256.
				channels[0][i] = channels[1][i] = channels[2][i] = (r * 77 + g * 151 + b * 28) >> 8;
			}
		}
		for (int[] c : channels) {
			diffuseChannel(c, w, h);
		}
		int[] out = new int[w * h];
		for (int i = 0; i < out.length; i++) {
			out[i] = (pixels[i] & 0xff000000) | (channels[0][i] << 16) | (channels[1][i] << 8) | channels[2][i];
		}
		return out;
	}

	private void diffuseChannel(int[] c, int w, int h) {
		int step = 255 / (levels - 1);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x, old = clamp(c[i]);
				// Example with levels 2: step is 255, and old 100 rounds to 0, leaving err 100.
				// The right neighbour gains 43, lower-left 18, below 31 and lower-right 6, since
				// integer division drops the remainders. Neighbours may leave 0..255 and are
				// clamped when they are reached.
				int quant = Math.round(old / (float) step) * step;
				int err = old - quant;
				c[i] = quant;
				if (x + 1 < w) c[i + 1] += err * 7 / 16;
				if (y + 1 < h) {
					if (x > 0) c[i + w - 1] += err * 3 / 16;
					c[i + w] += err * 5 / 16;
					if (x + 1 < w) c[i + w + 1] += err / 16;
				}
			}
		}
	}

	public int[] convertToPrint(int[] pixels, int w, int h) {
		// Rows round up to whole bytes: w 10 gives 2 bytes, and x 9 sets mask 0x80 >> 1 = 0x40 in
		// byte 1, while the six unused low bits stay 0.
		int rowBytes = (w + 7) / 8;
		int[] raster = new int[rowBytes * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = pixels[y * w + x];
				int grey = (((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3;
				if (grey < 128) {
					raster[y * rowBytes + x / 8] |= 0x80 >> (x % 8);
				}
			}
		}
		return raster;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}
}
