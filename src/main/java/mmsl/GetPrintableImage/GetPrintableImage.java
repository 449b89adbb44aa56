/*
 * Turns a bitmap into the int array a printing routine takes. The steps are: scale to the
 * requested width, force ARGB_8888, measure the average grey, dither with diffuse using a
 * brightness offset taken from that average, add a white 40px strip, and pass the pixels to
 * diffuse.convertToPrint. The average grey sits in a static field that the static floydStein
 * reads, so GetPrintableArray must set it before dithering, and every instance shares it.
 * getPrintWidth and getPrintHeight describe the last array built and return 0 before the first
 * call.
 */
package mmsl.GetPrintableImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

public class GetPrintableImage 
{
	private int []prnRasterImg;
	/**
	 * Static, so a call on any instance changes the offset floydStein uses for all of them; it
	 * starts at 0, which gives an offset of 120.
	 */
	private static int image_luma;
	private int image_height;
	private int image_width;
	
	
	
	public int[] GetPrintableArray(Context context, int desiredwidth , Bitmap srcBitmap)
	{
		// The width is fixed by the caller; the height follows from the aspect ratio.
		Bitmap scaledBMP = GetscaledImage(context,desiredwidth,srcBitmap);		
		// Bitmaps in any other config are copied into ARGB_8888 before the pixel work.
		if(scaledBMP.getConfig()!=Bitmap.Config.ARGB_8888)
		{
			scaledBMP = JPEGtoRGB888(scaledBMP);
		}
		
		// Must run before floydStein, which reads image_luma for its brightness offset.
		image_luma = getBrightnessLevel(scaledBMP);
		System.out.println("Brightness : "+image_luma);	
		Bitmap modd_bmp = floydStein(scaledBMP);
		
		diffuse df = new diffuse();
		df.setColorDither(false);
		df.setLevels(2);
		
		// Same settings as the filter inside floydStein; the offset is 120 minus the average, e.g.
		// an average of 200 gives -80 and one of 60 gives +60.
		df.setBrightness(120-image_luma);
		
		// leave a 40px white strip below the image
		Bitmap d_bmp = Bitmap.createBitmap(modd_bmp.getWidth(), modd_bmp.getHeight() + 40, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(d_bmp);
		
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setTextSize(18);
		
		c.drawBitmap(modd_bmp, 0, 0, p);
		
		// A new ARGB_8888 bitmap starts with all-zero, transparent pixels, so the strip is filled
		// with the still-white paint; without this it would not come out white.
		c.drawRect(0, modd_bmp.getHeight(), modd_bmp.getWidth(), modd_bmp.getHeight() + 40, p);
		
		p.setColor(Color.BLACK);
		
		// These dimensions include the 40px strip.
		int l_width = d_bmp.getWidth();
		int l_height = d_bmp.getHeight();
		
		System.out.println("Width : "+l_width+" Height : "+l_height);
		
		// extract pixels to int array
		int[] pixel = new int[l_width * l_height];

		d_bmp.getPixels(pixel, 0, l_width, 0, 0, l_width, l_height);
		System.out.println("DBMP Config : "+d_bmp.getConfig().name());
		
		// bytes per printed row, 8 pixels per byte
		int img_width = (l_width / 8 + 1);
		if (l_width % 8 == 0) {
			img_width = l_width / 8;
		}
	    
		// Kept for getPrintWidth and getPrintHeight; the width here is in bytes, not pixels.
		image_width = img_width;
		image_height = l_height;
		
		System.out.println("DBMP width : " + l_width + " Height : " + l_height);
		
		// The returned array is also held in prnRasterImg until the next call.
		prnRasterImg = df.convertToPrint(pixel, l_width, l_height);
		return prnRasterImg;
		
	}
	
	public int getPrintWidth()
	{
		return image_width;
	}
	
	public int getPrintHeight()
	{
		return image_height;
	}
	
	
	
	//#######################Inner Functions #############################//
	
	private Bitmap GetscaledImage(Context context , int desiredwidth , Bitmap srcBitmap ) {
		
		int width_tmp = srcBitmap.getWidth();
		int height_tmp = srcBitmap.getHeight();
	
		 // One factor on both axes keeps the aspect ratio: a 1000x500 source at desiredwidth 384
		 // scales by 0.384 to about 384x192.
		 float scale = (float) desiredwidth / (float) width_tmp;
		  // create a matrix for the manipulation
		  Matrix matrix = new Matrix();

		  // resize the bit map
		  matrix.postScale(scale, scale);
		   // recreate the new Bitmap and set it back
		  srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width_tmp, height_tmp, matrix, true);
		
		return srcBitmap;
	
	}
	
	/**
	 * getPixels returns ARGB ints whatever the source config, so writing them into a new ARGB_8888
	 * bitmap converts it.
	 */
	private Bitmap JPEGtoRGB888(Bitmap img) {
	    int numPixels = img.getWidth() * img.getHeight();
	    final int[] pixels = new int[numPixels];

	    //Get JPEG pixels.  Each int is the color values for one pixel.
	    img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
	    
	    //Create a Bitmap of the appropriate format.
	    Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
	    
	    //Set RGB pixels.
	    result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
	    return result;
	}
	
	/**
	 * Public and static, so it can be called alone; it then uses whatever average the last
	 * GetPrintableArray stored, or an offset of 120 if there was none.
	 */
	public static Bitmap floydStein(Bitmap img)
    {
        int width = img.getWidth();
        int height = img.getHeight();
        int []pixel1 = new int[width * height];

        Bitmap l_img = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        System.out.print(img.getConfig().name());
        img.getPixels(pixel1, 0, width, 0, 0, width, height);
        
        diffuse df = new diffuse();
		df.setColorDither(false);
		df.setLevels(2);
		
		df.setBrightness(120-image_luma);
		 
        // The filtered array has the same width*height layout and is written into a new bitmap;
        // the input bitmap is left as it was.
        int [] outPixel = df.filterPixels(width,height,pixel1);
        l_img.setPixels(outPixel, 0, width, 0, 0, width, height);

        
      
        return l_img;
    }
	
	// average grey level of all pixels
	private int getBrightnessLevel(Bitmap img)
	{
		
		// A long sum, because 255 per pixel would overflow an int past about 8.4 million pixels.
		long br = 0;
		 int width = img.getWidth();
	        int height = img.getHeight();
	        int []pixel1 = new int[width * height];
	        int grey;

	        img.getPixels(pixel1, 0, width, 0, 0, width, height);
	        
	        for(int ii = 0 ; ii<pixel1.length; ii++)
	        {
	            // Alpha is ignored; grey is the plain mean of the three channels, e.g. pure red
	            // (255,0,0) counts as 85.
	            int red = 0xff & (pixel1[ii] >> 16);
	            int green = 0xff & (pixel1[ii] >> 8);
	            int blue = 0xff & pixel1[ii];
	            
	            grey = (red + green + blue) / 3;
	            
	            br+=grey;
	        }
	        
		
		return (int) (br / pixel1.length);
	}
	
}
