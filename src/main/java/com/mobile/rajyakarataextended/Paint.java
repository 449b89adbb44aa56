/*
 * Swing window that lets the user draw straight red lines on a blue panel. Each press stores a
 * start point, drags update the end point at the same index, and release commits the segment by
 * advancing pointCount. Painting draws only committed segments, so a line in progress appears
 * after release.
 */
package com.mobile.rajyakarataextended;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Paint extends JFrame {
	private Point[] points = new Point[10000];
	private Point[] pointends = new Point[10000];
	private int pointCount = 0;

	public Paint() {
		final panel paint2 = new panel();
		add(paint2, BorderLayout.CENTER);

	}

	private class panel extends JPanel {
		public panel() {
			setBackground(Color.BLUE);
			MouseHandler handler = new MouseHandler();
			addMouseMotionListener(handler);
			addMouseListener(handler);

		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			for (int i = 0; i < pointCount; i++) {
				g.setColor(Color.RED);

				g.drawLine(points[i].x, points[i].y, pointends[i].x, pointends[i].y);

			}
		}
	}

	private class MouseHandler extends MouseAdapter {

		@Override
		public void mouseDragged(MouseEvent e) {
			// After 10000 segments, presses and drags are ignored and release returns early, so no
			// index goes past the arrays' end.
			if (pointCount < pointends.length) {
				pointends[pointCount] = e.getPoint();
			}
			repaint();

		}

		@Override
		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			if (pointCount < points.length) {
				points[pointCount] = e.getPoint();
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			super.mouseReleased(e);
			if (pointCount >= pointends.length) {
				return;
			}
			 pointends[pointCount] = e.getPoint();
			repaint();
			
			pointCount++;

		}
	}

}
