// Stand-in for AChartEngine's org.achartengine.GraphicalActivity (the library is not served by Maven
// Central): instead of drawing the pie it shows the title and one line per slice, "label: value",
// each in its slice's colour, built in code from the extras ChartFactory puts in the intent.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

public class GraphicalActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String title = extras.getString(ChartFactory.TITLE);
		String[] labels = extras.getStringArray(ChartFactory.LABELS);
		double[] values = extras.getDoubleArray(ChartFactory.VALUES);
		int[] colors = extras.getIntArray(ChartFactory.COLORS);
		float textSize = extras.getFloat(ChartFactory.LABELS_TEXT_SIZE);
		setTitle(title);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (extras.containsKey(ChartFactory.BACKGROUND_COLOR)) {
			layout.setBackgroundColor(extras.getInt(ChartFactory.BACKGROUND_COLOR));
		}
		TextView heading = new TextView(this);
		heading.setText(title);
		heading.setTextSize(textSize * 1.5f);
		layout.addView(heading);
		for (int i = 0; i < labels.length; i++) {
			TextView slice = new TextView(this);
			slice.setText(labels[i] + ": " + String.format(Locale.ROOT, "%.2f", values[i]));
			slice.setTextSize(textSize);
			if (colors.length > 0) {
				slice.setTextColor(colors[i % colors.length]);
			}
			layout.addView(slice);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}
}
