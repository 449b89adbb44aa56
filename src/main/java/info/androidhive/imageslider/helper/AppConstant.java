/*
 * Constants for an image grid: album name, grid padding, column count and accepted file
 * extensions.
 */
package info.androidhive.imageslider.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant {
    public final static String PHOTO_ALBUM = "LoadedImages";
    public static final int GRID_PADDING = 8;
    public static final int NUM_OF_COLUMNS = 3;
    public final static List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
