// Stand-in for AChartEngine's org.achartengine.ChartFactory (the library is not served by Maven
// Central). getPieChartIntent packs the series and renderer into plain intent extras and opens
// org.achartengine.GraphicalActivity, which shows the chart as text.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {
	public static final String TITLE = "title";
	public static final String LABELS = "labels";
	public static final String VALUES = "values";
	public static final String COLORS = "colors";
	public static final String LABELS_TEXT_SIZE = "labelsTextSize";
	public static final String BACKGROUND_COLOR = "backgroundColor";

	public static Intent getPieChartIntent(Context context, CategorySeries dataset,
			DefaultRenderer renderer, String activityTitle) {
		int n = dataset.getItemCount();
		String[] labels = new String[n];
		double[] values = new double[n];
		for (int i = 0; i < n; i++) {
			labels[i] = dataset.getCategory(i);
			values[i] = dataset.getValue(i);
		}
		int[] colors = new int[renderer.getSeriesRendererCount()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = renderer.getSeriesRendererAt(i).getColor();
		}
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(TITLE, activityTitle);
		intent.putExtra(LABELS, labels);
		intent.putExtra(VALUES, values);
		intent.putExtra(COLORS, colors);
		intent.putExtra(LABELS_TEXT_SIZE, renderer.getLabelsTextSize());
		if (renderer.isApplyBackgroundColor()) {
			intent.putExtra(BACKGROUND_COLOR, renderer.getBackgroundColor());
		}
		return intent;
	}
}
