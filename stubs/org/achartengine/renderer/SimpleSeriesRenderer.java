// Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer (the library is not
// served by Maven Central): the colour of one series or pie slice.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
