package view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Implements shadowed rounded rectangle around text field.
 *
 *	Each color transition has a specified color.  4 colors are used during each drawBorder.
 */
public class AppxOval3DBorder implements AppxBorder {  
	/**
	 * Corner radii are percentages of half the character height, converted to pixels by xlateArc
	 * at paint time.
	 */
	protected int m_w;					//Radius of the round rectangle corner ellipse along x axis
	protected int m_h;					//Radius of the round rectangle corner ellipse along y axis
	protected Color m_lightInner, m_darkInner;
	protected Color m_lightOuter, m_darkOuter;
	protected int m_type;
	protected boolean antiAlias = true;
	protected boolean debugBorder = false;
	/**
	 * Seventeen entries, so indices 1 to 16 can each mark one stroke in drawBorder2.
	 */
	protected Color debugColor[] = new Color[17];

  /** Sets array of debug colors.  17 different colors along a gradient.
   */
	private void setDebugColors() {
		// Hue climbs by 15 per step and reaches 240 at index 16, so every component stays within
		// 0..255: (0,255,127) up to (240,15,127).
		int hue = 0;

		for (int i=0; i<17; i++) {
			debugColor[i] =	new Color(hue, 255-hue, 127);
			hue +=15;
		}
	}

	/**
	 * Stand-alone demo that fills a 100x100 rounded background in red.
	 */
	public static void main(String args[]) {
		JFrame f = new JFrame("Test");
		JPanel p = new JPanel() {
										public Dimension getPreferredSize() {return new Dimension(300,300);}
										public void paintComponent(Graphics g) {
											super.paintComponent(g);
											AppxOval3DBorder b = new AppxOval3DBorder(0, Color.gray.brighter());
											b.fillBackground(g, 0,0,100,100,Color.red);
										}
									};
		f.getContentPane().add(p);

	  f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.pack();
    f.setVisible(true);
	}

	/** Converts an arc percentage into pixels relative to half the character height.
	 */
	private int xlateArc(int arc) {
		return (arc * CharView.charHeight/2/100);
	}

	/**
	 * 100 percent makes the corner radius equal to half the character height.
	 */
	public static int defaultArc() {
		return 100;
	}

  /** Sets a rounded rectangle from one color; the shadow is derived by darkening it.
   */
	public AppxOval3DBorder(int type, Color color) {
		this(type, color, color.darker());
	}

  /** Sets a rounded rectangle from a light and a dark color. Makes the inner highlight brighter.
   */
	public AppxOval3DBorder(int type, Color lightColor, Color darkColor) {
		this(type, defaultArc(), lightColor, lightColor.brighter(), darkColor.darker(), darkColor);
	}

  /** Sets a rounded rectangle. Uses 4 colors and the default arc.
   */
	public AppxOval3DBorder(int type, Color lightOuter, Color lightInner, Color darkOuter, Color darkInner) {
		this(type, defaultArc(), lightOuter, lightInner, darkOuter, darkInner);
	}

  /** Sets a rounded rectangle. Uses 4 colors and the same arc width and height.
   */
	public AppxOval3DBorder(int type, int arc, Color lightOuter, Color lightInner, Color darkOuter, Color darkInner) {
		this(type, arc, arc, lightOuter, lightInner, darkOuter, darkInner);
	}

  /** Sets a rounded rectangle.  Uses 4 colors. Does not make the top arcs brighter.
   */
	public AppxOval3DBorder(int type, int arc_w, int arc_h, Color lightOuter, Color lightInner, Color darkOuter, Color darkInner) {
		m_type = type;

		m_w = arc_w;
		m_h = arc_h;

		m_lightOuter = lightOuter;
		m_lightInner = lightInner;
		m_darkOuter = darkOuter;
		m_darkInner = darkInner;
		setDebugColors();
	}

  public void 	setArc(int arc) 					{ setArcWidth(arc); setArcHeight(arc);}
  public void 	setArc(int arc_w,int arc_h) { setArcWidth(arc_w); setArcHeight(arc_h);}
  public void 	setArcHeight(int arc)  		{ m_h = arc;}
  public void 	setArcWidth(int arc)    	{ m_w = arc;}
	public int 		getArcWidth() 	  				{return m_w;}
	public int 		getArcHeight() 	  			{return m_h;}
  public boolean isBorderOpaque() 			{ return true; }

  /** Paints border around the location.
   */
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		// Shrinks to the last drawable pixel so strokes at x+w and y+h stay inside the component.
		w--; h--;
		boolean raised = false;

		// Only type 0 starts raised; any other type starts sunken.
		if (m_type == 0) raised = true;

    if (c instanceof AbstractButton) {
      AbstractButton btn = (AbstractButton) c;
      ButtonModel model = btn.getModel();
      // A pressed or selected button inverts the bevel so it appears pushed in.
      if ( (model.isArmed() && model.isPressed()) || model.isSelected())
        raised = !raised;
    }

    if (raised) {
    	drawBorder(g, x, y, w, h, m_lightOuter, m_lightInner, m_darkOuter, m_darkInner);
		} else {
    	// Sunken swaps the light and dark pairs, so the top and left sides take the shadow colors.
    	drawBorder(g, x, y, w, h, m_darkInner, m_darkOuter, m_lightOuter, m_lightInner);
    }
  }

	/* Fill the background with a color inside a rounded rectangle matching the border arcs.
	 */
  public void fillBackground(Graphics g_, int x, int y, int w, int h, Color bg) {
		Graphics2D g = (Graphics2D) g_;

		adjustGraphics(g);

		int rw = xlateArc(m_w), rh = xlateArc(m_h);
    g.setColor(bg);
    // Inset by one pixel on every side and using the same diameters as the arcs, so the fill stays
    // inside the border strokes.
    g.fillRoundRect(x+1,y+1,w-2,h-2,rw*2,rh*2);

		restoreGraphics(g);
  }

	/* Saves the antialiasing and rendering hints and switches them to quality settings.
	 */	
	private Object saveAntiAliasing, saveRendering;
	private void adjustGraphics(Graphics2D g) {
		saveAntiAliasing = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAlias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);		

		saveRendering = g.getRenderingHint(RenderingHints.KEY_RENDERING);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
	}
	private void restoreGraphics(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, saveAntiAliasing);
		saveAntiAliasing = null;
		g.setRenderingHint(RenderingHints.KEY_RENDERING, saveRendering);
		saveRendering = null;
	}

	/** Draws the border.  The sides/corners all need to be handled.
   */
  private void drawBorder(Graphics g_, int x, int y, int w, int h, Color lightOuter, Color lightInner, Color darkOuter, Color darkInner) {
		Graphics2D g = (Graphics2D) g_;

		adjustGraphics(g);

		int rw = xlateArc(m_w), rh = xlateArc(m_h);

    g.setColor(lightOuter);		
	
		// Start 90 with extent 90 is the upper-left quarter; 0 is upper right, 270 lower right and
		// 180 lower left.
		g.drawArc(x,y,rw*2,rh*2,90,90);
		g.drawArc(x+w-rw*2,y,rw*2,rh*2,0,90);

    g.setColor(darkOuter);		

		g.drawArc(x+w-rw*2,y+h-rh*2,rw*2,rh*2,270,90);
		g.drawArc(x,y+h-rh*2,rw*2,rh*2,180,90);

    g.setColor(lightInner);		

		// Inner arcs sit one pixel inside, with diameters reduced by 3 so they nest inside the
		// outer arcs.
		g.drawArc(x+1,y+1,rw*2-3,rh*2-3,90,90);
		g.drawArc(x+w-rw*2+2,y+1,rw*2-3,rh*2-3,0,90);

    g.setColor(darkInner);		

		g.drawArc(x+w-rw*2+2,y+h-rh*2+2,rw*2-3,rh*2-3,270,90);
		g.drawArc(x+1,y+h-rh*2+2,rw*2-3,rh*2-3,180,90);
		
    g.setColor(lightOuter);		

		// Straight edges run between the arc ends, from radius to w minus radius.
		g.drawLine(x+rw,y,x+w-rw,y);
		g.drawLine(x,y+rh,x,y+h-rh-1);

    g.setColor(darkOuter);		

		g.drawLine(x+rw,y+h,x+w-rw,y+h);
		g.drawLine(x+w,y+rh+1,x+w,y+h-rh);

    g.setColor(lightInner);		

		g.drawLine(x+rw,y+1,x+w-rw,y+1);
		g.drawLine(x+1,y+rh,x+1,y+h-rh);

    g.setColor(darkInner);		

		g.drawLine(x+rw,y+h-1,x+w-rw,y+h-1);
		g.drawLine(x+w-1,y+rh,x+w-1,y+h-rh);

		restoreGraphics(g);
  }

	/** Draws the border.  The sides/corners all need to be handled.
   */
  private void drawBorder2(Graphics g_, int x, int y, int w, int h, Color lightOuter, Color lightInner, Color darkOuter, Color darkInner) {
		Graphics2D g = (Graphics2D) g_;

		adjustGraphics(g);

		if (debugBorder) g.setColor(debugColor[1]);
		else 			   		g.setColor(lightOuter);
			g.drawLine(x,y+h-xlateArc(m_h),x,y+xlateArc(m_h));


			if (debugBorder) g.setColor(debugColor[2]);
		g.drawLine(x+xlateArc(m_w),y,x+w-xlateArc(m_w),y);

			if (debugBorder) g.setColor(debugColor[3]);
		g.drawArc(x,y,2*xlateArc(m_w),2*xlateArc(m_h), 180, -90);

			if (debugBorder) g.setColor(debugColor[4]);
		g.drawArc(x+w-2*xlateArc(m_w),y,2*xlateArc(m_w),2*xlateArc(m_h), 90, -90);

			if (debugBorder) g.setColor(debugColor[5]);
			else 			 	   g.setColor(lightInner);
		g.drawLine(x+1,y+h-xlateArc(m_h)+1,x+1,y+xlateArc(m_h)-1);

			if (debugBorder) g.setColor(debugColor[6]);
		g.drawLine(x+xlateArc(m_w)-1,y+1,x+w-xlateArc(m_w)+1,y+1);

			if (debugBorder) g.setColor(debugColor[7]);
		g.drawArc(x+1,y+1,2*xlateArc(m_w)-2,2*xlateArc(m_h)-2, 180, -90);

			if (debugBorder) g.setColor(debugColor[8]);
		g.drawArc(x+w-2*xlateArc(m_w)+1,y+1,2*xlateArc(m_w)-2,2*xlateArc(m_h)-2, 90, -90);

			if (debugBorder) g.setColor(debugColor[9]);
			else 			 		g.setColor(darkOuter);
		g.drawLine(x+w,y+xlateArc(m_h),x+w,y+h-xlateArc(m_h));

			if (debugBorder) g.setColor(debugColor[10]);
		g.drawLine(x+xlateArc(m_w),y+h,x+w-xlateArc(m_w),y+h);

			if (debugBorder) g.setColor(debugColor[11]);
		g.drawArc(x+w-2*xlateArc(m_w),y+h-2*xlateArc(m_h),2*xlateArc(m_w),2*xlateArc(m_h),0, -90);

			if (debugBorder) g.setColor(debugColor[12]);
		g.drawArc(x,y+h-2*xlateArc(m_h),2*xlateArc(m_w),2*xlateArc(m_h),-90, -90);

			if (debugBorder) g.setColor(debugColor[13]);
			else 			 		g.setColor(darkInner);
		g.drawLine(x+w-1,y+xlateArc(m_h)-1,x+w-1,y+h-xlateArc(m_h)+1);

			if (debugBorder) g.setColor(debugColor[14]);
		g.drawLine(x+xlateArc(m_w)-1,y+h-1,x+w-xlateArc(m_w)+1,y+h-1);

			if (debugBorder) g.setColor(debugColor[15]);
		g.drawArc(x+w-2*xlateArc(m_w)+1,y+h-2*xlateArc(m_h)+1,2*xlateArc(m_w)-2,2*xlateArc(m_h)-2,0, -90);

			if (debugBorder) g.setColor(debugColor[16]);
		g.drawArc(x+1,y+h-2*xlateArc(m_h)+1,2*xlateArc(m_w)-2,2*xlateArc(m_h)-2,-90, -90);
  }

  /** Sets the insets between the text field and the rectangular border.
   */
	public Insets getBorderInsets(Component c) {
		// A third of the corner radius: radius 8 gives insets of 2.
		return new Insets(xlateArc(m_h)/3, xlateArc(m_w)/3, xlateArc(m_h)/3, xlateArc(m_w)/3);
	}

	public boolean isAntiAlias() {return antiAlias;}
	public void   setAntiAlias(boolean b) {antiAlias = b;}

}
