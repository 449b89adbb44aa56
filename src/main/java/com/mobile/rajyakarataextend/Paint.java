/*
 * Opens a Swing window where each mouse press, drag and release draws a red straight line on a
 * blue panel, from the press point to the release point. The mouse handler records endpoints in
 * two parallel arrays indexed by pointCount, and paintComponent redraws every finished line.
 */
package com.mobile.rajyakarataextend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Paint extends JFrame {

private Point[] points=new Point[10000];

private Point[] pointends=new Point[10000];
/**
 * Number of finished lines; the entries at this index are the line in progress, which is not drawn
 * until release raises the count.
 */
private int pointCount=0;
public Paint(){
panel canvas = new panel();
this.add(canvas,BorderLayout.CENTER);
}
private class MouseHandler extends MouseAdapter{
    @Override
    public void mouseDragged(MouseEvent e) {
    	if(pointCount < pointends.length)
    	pointends[pointCount]=e.getPoint();
        repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
    	super.mousePressed(e);
    	if(pointCount < points.length)
    	points[pointCount]=e.getPoint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    	super.mouseReleased(e);
    	if(pointCount >= pointends.length)
    		return;
    	// repaint only queues a paint on the event thread, so the increment below happens first
    	// and the new line is drawn; after 10000 lines, further input is ignored.
    	pointends[pointCount]=e.getPoint();
    	repaint();
    	pointCount++;
    }
}

private class panel extends JPanel{

	public panel(){
	    this.setBackground(Color.BLUE);
	    MouseHandler mh = new MouseHandler();
	    this.addMouseMotionListener(mh);
	    this.addMouseListener(mh);
	}

	@Override
	protected void paintComponent(Graphics g) {
	    super.paintComponent(g);
	    for(int i=0;i <pointCount;i++)
	    {
	        g.setColor(Color.RED);
	        g.drawLine(points[i].x, points[i].y,pointends[i].x, pointends[i].y);
	    }
	}
}
}
