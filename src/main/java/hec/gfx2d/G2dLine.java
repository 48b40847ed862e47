/*
 * Holds a plotted line as parallel lists of x arrays, y arrays and point counts, one entry per
 * segment, and draws it through an IScale that maps data east/north values to pixels. Data arrives
 * through setLineData, addLineData and addLineSegment. drawLine converts each segment to pixels,
 * optionally trims it to the visible x range, expands it into steps, fills above or below, strokes
 * it, and then draws the callouts. Hit testing and the nearest-point searches walk the same
 * segments, converting to pixels wherever a click is involved. A popup menu, rebuilt on each
 * showPopup, routes its items to small listener classes that reach back into this line's
 * package-private fields. A scale and glyph must be set before drawing, callouts or hit testing,
 * since those paths use them without checks.
 */
package hec.gfx2d;

import hec.geometry.IScale;
import hec.geometry.LocalPt;
import hec.geometry.LocalRect;
import hec.geometry.WorldPt;
import hec.heclib.util.intContainer;
import hec.io.AsciiSerializable;
import hec.lang.NamedType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import rma.awt.DefaultJPanel;
import rma.awt.RMAJMenuLabel;

/**
 * A 2D line made of one or more data segments, with callouts and a popup menu.
 */
public class G2dLine extends NamedType implements AsciiSerializable, ActionListener, Serializable {

  /**
   * Drawing style. getProperties and setProperties pass clones across, while the setters below and
   * the property panels work on this object directly.
   */
  protected G2dLineProperties _properties;
  /**
   * Index i of xSegments, ySegments and segmentSizes together describes segment i; segmentSizes
   * holds that segment's point count.
   */
  Vector xSegments = new Vector();
  Vector ySegments = new Vector();
  Vector segmentSizes = new Vector();
  /**
   * Working references rather than owned storage: the add methods point them at the newest
   * segment, and every loop over segments reassigns them, so after a call they hold the last
   * segment visited.
   */
  double[] xData = null;
  double[] yData = null;
  /**
   * Total points across all segments; the vertex searches, contains and drawCallouts treat zero as
   * no data and return at once.
   */
  int pointCount = 0;
  JPopupMenu popupMenu = null;
  RMAJMenuLabel popupLabel = null;
  G2dGlyph glyph = null;
  IScale scale = null;
  /**
   * Pixel position of the last showPopup, which the Add Callout listener uses as the click point.
   */
  LocalPt popupLocation = null;
  /**
   * Maps a data-space WorldPt on the line to the callout text drawn there.
   */
  Hashtable callouts = new Hashtable();
  /**
   * When true, drawLine draws only the points around the visible x range, which needs each
   * segment's x values sorted ascending.
   */
  protected boolean _clipToBounds = false;

  boolean visible = true;

  boolean calloutsVisible = true;

  public G2dLine() {
    _properties = new G2dLineProperties();
    createPopupMenu();
  }

  /**
   * Replaces all segments with a single segment holding the first size points. The values are
   * copied with System.arraycopy, so later writes to xd and yd do not change the line; both inputs
   * need at least size entries.
   */
  public void setLineData(double[] xd, double[] yd, int size) {
    pointCount = size;
    xData = new double[size];
    yData = new double[size];
    System.arraycopy(xd, 0, xData, 0, pointCount);
    System.arraycopy(yd, 0, yData, 0, pointCount);
    xSegments.removeAllElements();
    ySegments.removeAllElements();
    segmentSizes.removeAllElements();
    segmentSizes.addElement(new intContainer(size));
    xSegments.addElement(xData);
    ySegments.addElement(yData);
  }

  public void copyCurveProperties(G2dLineProperties lp) {
    if (lp == null) {
      return;
    }
    _properties.copyCurveProperties(lp);
  }

  public void setProperties(G2dLineProperties properties) {
    _properties = (G2dLineProperties) properties.clone();
  }

  public void setScale(IScale scale) {
    this.scale = scale;
  }

  public void setGlyph(G2dGlyph glyph) {
    this.glyph = glyph;
  }

  public boolean setFieldObject(Field f, Object o) {
    return false;
  }

  public G2dLineProperties getProperties() {

    return (G2dLineProperties) _properties.clone();
  }

  /**
   * Finds the stored vertex closest to dataPt by straight-line distance in data units, across
   * every segment. An exact match returns dataPt itself; otherwise the result is a new WorldPt.
   */
  public WorldPt getNearestDataPt(WorldPt dataPt, boolean referToPaddedData) {
    if (pointCount == 0) {
      return null;
    }
    int xIdx0 = -1;
    int xIdx1 = -1;
    int yIdx0 = -1;
    int yIdx1 = -1;
    double dMax = -1.0;
    double eMax = -1.0;
    double smallestDist = Double.POSITIVE_INFINITY;
    WorldPt nearestPt = null;
    int xIdxNearest = -1;
    int yIdxNearest = -1;
    for (int i = 0; i < xSegments.size(); i++) {

      xData = (double[]) xSegments.elementAt(i);
      yData = (double[]) ySegments.elementAt(i);
      int segPointCount = ((intContainer) segmentSizes.elementAt(i)).value;
      if (nearestPt == null) {
        // Seeded from the first point, then overwritten by the first comparison, since any finite
        // distance beats the infinite start.
        nearestPt = new WorldPt(xData[0], yData[0]);
      }
      for (int j = 0; j < segPointCount; j++) {
        double x2 = xData[j];
        double y2 = yData[j];
        double dEast = dataPt.e - x2;
        double dNorth = dataPt.n - y2;
        if (dEast == 0 && dNorth == 0) {
          return dataPt;
        } else {
          double distance = Math.sqrt(dEast * dEast + dNorth * dNorth);
          if (distance < smallestDist) {
            smallestDist = distance;
            nearestPt.init(x2, y2);
            xIdxNearest = i;
            yIdxNearest = j;
          }
        }
      }
    }
    return nearestPt;
  }

  public LocalPt getNearestDataPt(LocalPt pixelPt) {
    return getNearestDataPt(pixelPt, false);
  }

  public LocalPt getNearestDataPt(LocalPt pixelPt, boolean removePref) {

    if (pointCount == 0) {
      return null;
    }
    int xIdx0 = -1;
    int xIdx1 = -1;
    int yIdx0 = -1;
    int yIdx1 = -1;
    double smallestDist = Double.POSITIVE_INFINITY;
    LocalPt nearestPt = null;
    int xIdxNearest = -1;
    int yIdxNearest = -1;
    for (int i = 0; i < xSegments.size(); i++) {
      xData = (double[]) xSegments.elementAt(i);
      yData = (double[]) ySegments.elementAt(i);
      int segPointCount = ((intContainer) segmentSizes.elementAt(i)).value;
      int[] xPix = new int[xData.length];
      int[] yPix = new int[yData.length];
      // Each segment is converted to pixels first, so these distances are in pixels rather than
      // data units.
      toLocalCoords(xData, yData, xPix, yPix, 0, segPointCount);
      if (nearestPt == null) {
        nearestPt = new LocalPt(xPix[0], yPix[0]);
      }
      for (int j = 0; j < segPointCount; j++) {
        int x2 = xPix[j];
        int y2 = yPix[j];
        double dEast = pixelPt.x - x2;
        double dNorth = pixelPt.y - y2;
        if (dEast == 0 && dNorth == 0) {
          return pixelPt;
        } else {
          double distance = Math.sqrt(dEast * dEast + dNorth * dNorth);
          if (distance < smallestDist) {
            smallestDist = distance;
            nearestPt.init(x2, y2);
            xIdxNearest = i;
            yIdxNearest = j;
          }
        }
      }
    }
    return nearestPt;
  }

  /**
   * Picks the vertex nearest the click in pixels, copies its data coordinates into nearestPt and
   * returns its distance from the click in data units. With one data unit per pixel, a vertex 3
   * and 4 pixels away returns 5. Null arguments or no segments return negative infinity.
   */
  public double getNearestDataPt(LocalPt pixelPt, WorldPt nearestPt) {
    if ((pixelPt == null) || (nearestPt == null) || (xSegments.size() == 0)) {
      return Double.NEGATIVE_INFINITY;
    }
    int xIdx0 = -1;
    int xIdx1 = -1;
    int yIdx0 = -1;
    int yIdx1 = -1;
    double smallestDist = Double.POSITIVE_INFINITY;
    LocalPt nearestPixelPt = null;
    boolean set = false;
    double smallestCD = Double.MAX_VALUE;
    int xIdxNearest = -1;
    int yIdxNearest = -1;
    for (int i = 0; i < xSegments.size(); i++) {
      xData = (double[]) xSegments.elementAt(i);
      yData = (double[]) ySegments.elementAt(i);
      int segPointCount = ((intContainer) segmentSizes.elementAt(i)).value;
      int[] xPix = new int[xData.length];
      int[] yPix = new int[yData.length];
      toLocalCoords(xData, yData, xPix, yPix, 0, segPointCount);
      if (nearestPixelPt == null) {
        nearestPixelPt = new LocalPt(xPix[0], yPix[0]);
      }
      for (int j = 0; j < segPointCount; j++) {
        int x2 = xPix[j];
        int y2 = yPix[j];
        double dEast = pixelPt.x - x2;
        double dNorth = pixelPt.y - y2;

        double distance = Math.sqrt(dEast * dEast + dNorth * dNorth);
        if (distance < smallestDist) {

          WorldPt clickPoint = new WorldPt(scale.x2e(pixelPt.x), scale.y2n(pixelPt.y));
          double cdn = clickPoint.n - yData[j];
          double cde = clickPoint.e - xData[j];
          smallestCD = Math.sqrt(cdn * cdn + cde * cde);

          nearestPt.init(xData[j], yData[j]);
          smallestDist = distance;
          nearestPixelPt.init(x2, y2);
          xIdxNearest = i;
          yIdxNearest = j;
          set = true;
        }
      }
    }

    return (set == true) ? smallestCD : Double.NEGATIVE_INFINITY;
  }

  /**
   * Tests each pair of consecutive points as a line segment, so the point written into
   * nearestDataPt may lie between two data points. The pair is chosen by pixel distance, and the
   * data-space distance for that same pair is returned. Single-point segments form no pair, so a
   * line made only of them returns negative infinity.
   */
  public double getNearestLocation(LocalPt clickPoint, WorldPt nearestDataPt) {
    if (clickPoint == null || nearestDataPt == null || xSegments.size() == 0) {
      return Double.NEGATIVE_INFINITY;
    }
    LocalPt clickSegPt = new LocalPt();
    LocalPt startSegPt = new LocalPt();
    LocalPt endSegPt = new LocalPt();
    WorldPt startSegP = new WorldPt();
    WorldPt endSegP = new WorldPt();
    WorldPt nearestPt = new WorldPt();

    double smallestDiff = Double.MAX_VALUE;
    double smallestDist = Double.MAX_VALUE;

    boolean set = false;
    WorldPt clickWorldPt = new WorldPt(scale.x2e(clickPoint.x), scale.y2n(clickPoint.y));

    for (int i = 0; i < xSegments.size(); i++) {
      xData = (double[]) xSegments.elementAt(i);
      yData = (double[]) ySegments.elementAt(i);
      int segPointCount = ((intContainer) segmentSizes.elementAt(i)).value;
      for (int j = 0;
           j < segPointCount-1;
           j++) {
        startSegPt.init(scale.e2x(xData[j]),scale.n2y(yData[j]));
        endSegPt.init(scale.e2x(xData[j+1]),scale.n2y(yData[j+1]));
        
        startSegP.init(xData[j],yData[j]);
        endSegP.init(xData[j+1],yData[j+1]); 
        
        // Both distances are computed for every pair, but only the pixel winner's data result is
        // kept; nearestPt is copied out at once because the next pair overwrites it.
        double diffDist = clickWorldPt.ptNearLineSeg(startSegP, endSegP, nearestPt);
        double dist = clickPoint.ptNearLineSeg(startSegPt, endSegPt, clickSegPt);   
        if (dist < smallestDist) {        
          smallestDist = dist;
          smallestDiff = diffDist;
          nearestDataPt.init(nearestPt);
          set = true;
        }
      }
    }

    return (set == true) ? smallestDiff : Double.NEGATIVE_INFINITY;
  }

  public Object getFieldObject(Field f) {
    return null;
  }

  /**
   * Afterwards queries return early and drawLine draws nothing until data is added again. The
   * callout map is left as it is.
   */
  public void clearLineData() {
    xData = null;
    yData = null;
    xSegments.removeAllElements();
    ySegments.removeAllElements();
    segmentSizes.removeAllElements();
    pointCount = 0;
  }

  /**
   * Asks for the callout text, or uses a fixed string when the DEBUG_CALLOUT system property is
   * true. It then snaps cLoc to the nearest point on the line and stores the text under that
   * point; a cancelled or empty entry adds nothing.
   */
  public void addCallout(LocalPt cLoc) {
		Window window = SwingUtilities.windowForComponent(this.glyph.getViewport());

    String text = "";
    String title = "Add Callout";
    if (Boolean.getBoolean("DEBUG_CALLOUT")) {
      text = "+++";
    }
    else {
      text = JOptionPane.showInputDialog(window, "Callout Text", title, JOptionPane.QUESTION_MESSAGE);
    }
    if (text == null || text.equals("")) {
      return;
    }

    WorldPt dataPt = new WorldPt();
    // The returned distance is ignored; only the snapped point written into dataPt is used as the
    // key.
    this.getNearestLocation(cLoc, dataPt);
    callouts.put(dataPt, text);
		
		if ((window == null)
				|| (this.glyph == null))
		{
			return ;
		}
		this.glyph.getViewport().setDirty();
    this.glyph.getViewport().paintGfx();
  }

  public void setVisible(boolean b) {
    visible = b;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * Each segment is drawn as its own polyline, so separate segments are never joined. Callouts are
   * drawn after every segment, on top of them.
   */
  public void drawLine(Graphics g, Rectangle bounds) {
    if (!visible) {
      return;
    }
    boolean clip = true;
    // These values are read once here; the step branch below replaces them with values scaled to
    // the expanded arrays.
    boolean autoSkipPts = this._properties.getAutoSkipPoints();
    int offsetPts = this._properties.getOffsetPoint();
    int skipPts = this._properties.getSkipPoints();

    for (int ixSeg = 0; ixSeg < xSegments.size(); ixSeg++) {
      xData = (double[]) xSegments.elementAt(ixSeg);
      yData = (double[]) ySegments.elementAt(ixSeg);
      int segPointCount = ((intContainer) segmentSizes.elementAt(ixSeg)).value;

			 int istartIdx = 0;
			 if (this._clipToBounds) {
        double startE = scale.x2e(bounds.x);
        double endE = scale.x2e(bounds.x + bounds.width);
        // When a value is absent, binarySearch returns minus its insertion point, minus one. For
        // example, x = {0,10,20,30} with a visible range of 12 to 25 gives -3 and -4, hence
        // indices 2 and 3. Widening gives 1 and 4, so the points at 10, 20 and 30 are drawn.
        istartIdx = Arrays.binarySearch(xData, startE);
        int iendIdx = Arrays.binarySearch(xData, endE);
        // Equal raw results mean both edges fall in the same gap between points. The segment is
        // skipped only when that gap lies before the first point or after the last one.
        if (istartIdx == iendIdx && (istartIdx == -1 || istartIdx == -xData.length - 1)) {
          continue;
        }
        if (istartIdx < 0) {
          istartIdx = (-1 * istartIdx) - 1;
        }
        if (iendIdx < 0) {
          iendIdx = (-1 * iendIdx) - 1;
        }
        // One point beyond each edge is kept, so the line runs off the visible area instead of
        // stopping short. The checks keep the start at zero or above and the end no greater than
        // the array length.
        if (istartIdx - 1 >= 0) {
          istartIdx = istartIdx - 1;
        }
        if (iendIdx + 1 <= xData.length) {
          iendIdx = iendIdx + 1;
        }
        segPointCount = iendIdx - istartIdx;
      }
      // An empty segment has nothing to draw, and no point to close a fill polygon on.
      if (segPointCount == 0) {
        continue;
      }
      
      int[] xPix = new int[segPointCount];
      int[] yPix = new int[segPointCount];
      toLocalCoords(xData, yData, xPix, yPix, istartIdx, segPointCount);
      int[] xPixel = null;
      int[] yPixel = null;
      int nn = 0;
      if (_properties._lineStepStyle == G2dLineProperties.LINEAR) {
        nn = segPointCount;
        xPixel = new int[nn];
        yPixel = new int[nn];
        System.arraycopy(xPix, 0, xPixel, 0, nn);
        System.arraycopy(yPix, 0, yPixel, 0, nn);
      }else  if (_properties._lineStepStyle == G2dLineProperties.STEP) {
        // A step line of n points needs 2n-1 vertices, with one corner between each pair.
        nn = segPointCount*2-1;
        if(nn < 0){
          nn = 0;
        }
        xPixel = new int[nn];
        yPixel = new int[nn];
        // With period style 1 the vertices for three points are
        // (x0,y0),(x1,y0),(x1,y1),(x2,y1),(x2,y2), so each y holds from its own x up to the next
        // x. Otherwise they are (x0,y0),(x0,y1),(x1,y1),(x1,y2),(x2,y2), so each y holds over the
        // interval that ends at its own x.
        if (_properties._periodStepStyle == 1) {
          expandStepPoints(xPix,xPixel,1);
          expandStepPoints(yPix,yPixel,0);
        }
        else{
          expandStepPoints(xPix,xPixel,0);
          expandStepPoints(yPix,yPixel,1);
        }
       
          // Doubled to match the expanded arrays, which hold about two entries per data point.
          offsetPts = this._properties.getOffsetPoint()*2;
          skipPts = 1+this._properties.getSkipPoints()*2;
      }
      else {
        xPixel = new int[1];
        yPixel = new int[1];
        nn = 1;
      }
      //need to make closed polygon
      if (this._properties.getFillType() == G2dLineProperties.FILL_ABOVE) {
        int[] xFillPixel = new int[nn + 3];
        int[] yFillPixel = new int[nn + 3];
        System.arraycopy(xPixel, 0, xFillPixel, 0, nn);
        System.arraycopy(yPixel, 0, yFillPixel, 0, nn);
        xFillPixel[nn] = xFillPixel[nn - 1];
        yFillPixel[nn] = bounds.y;
        xFillPixel[nn + 1] = xFillPixel[0];
        yFillPixel[nn + 1] = 0;
        ;
        xFillPixel[nn + 2] = xFillPixel[0];
        yFillPixel[nn + 2] = yFillPixel[0]; // Close the polygon
        g.setColor(this._properties.getFillColor());
        Gfx2dDrawUtil.fillPolygonClipped(g, bounds, xFillPixel, yFillPixel, nn + 3, this._properties.getFillPattern());
      }
      else if (this._properties.getFillType() == G2dLineProperties.FILL_BELOW) {
        int[] xFillPixel = new int[nn + 3];
        int[] yFillPixel = new int[nn + 3];
        System.arraycopy(xPixel, 0, xFillPixel, 0, nn);
        System.arraycopy(yPixel, 0, yFillPixel, 0, nn);
        xFillPixel[nn] = xFillPixel[nn - 1];
        yFillPixel[nn] = bounds.y + bounds.height;
        xFillPixel[nn + 1] = xFillPixel[0];
        yFillPixel[nn + 1] = bounds.y + bounds.height;
        ;
        xFillPixel[nn + 2] = xFillPixel[0];
        yFillPixel[nn + 2] = yFillPixel[0]; // Close the polygon
        g.setColor(this._properties.getFillColor());
        Gfx2dDrawUtil.fillPolygonClipped(g, bounds, xFillPixel, yFillPixel, nn + 3, this._properties.getFillPattern());
      }
      
	  // With Java 2D the width, end style and dash pattern go into a BasicStroke. The old stroke
	  // is restored afterwards so later drawing on this Graphics keeps its own style; plain
	  // Graphics draws without a stroke.
	  if (g instanceof Graphics2D)
	  {
		Graphics2D g2d = (Graphics2D) g;
        Stroke oldstroke = g2d.getStroke();
        Stroke stroke = new BasicStroke(this._properties.getLineWidth(), this._properties._endStyle, BasicStroke.JOIN_MITER,10f, this._properties.getLinePattern(),0.0f);
		g2d.setStroke(stroke);
	    Gfx2dDrawUtil.plotPolyLineClipped(g2d, bounds, xPixel, yPixel,
                                        nn,
                                        this._properties.drawLine(),this._properties.getLineColor(),
										                    this._properties.drawPoints(),this._properties.getSymbolType(),
                                        this._properties.getSymbolSize(),this._properties.getPointFillColor(),
	            																this._properties.getPointLineColor(),
	            																autoSkipPts,offsetPts,skipPts, 
                                        this._properties.hasLabel(),this._properties.getLabel(),
        	            							this._properties.getLabelAlignment(), this._properties.getLabelPosition(),this._properties.getLabelFont(),this._properties.getLabelColor());
        g2d.setStroke(oldstroke);								  
	  } else {
        Gfx2dDrawUtil.plotPolyLineClipped(g, bounds, xPixel, yPixel,
                                        nn,
                                        this._properties.drawLine(),this._properties.getLineColor(),
										this._properties.drawPoints(),this._properties.getSymbolType(),
                                        this._properties.getSymbolSize(),this._properties.getPointFillColor(),
	            						this._properties.getPointLineColor(),
	            						autoSkipPts,offsetPts,skipPts,
                                        this._properties.hasLabel(),this._properties.getLabel(),
        	            				this._properties.getLabelAlignment(), this._properties.getLabelPosition(),this._properties.getLabelFont(),this._properties.getLabelColor());
	  }
    }

    drawCallouts(g, bounds);
  }

  /**
   * returns true if callouts are visible otherwise false
   * @return boolean
   */
  public boolean isCalloutsVisible() {
    return calloutsVisible;
  }

  public void setCalloutsVisible(boolean b) {
    calloutsVisible = b;
  }

  public void clearCallouts() {
    callouts.clear();
  }
  public void setLabelColor(Color color){
    if(color == null){
      return;
    }
    this._properties.setLabelColor(color);
  }


  /**
   * For each callout, the nearest data point gives an approximate direction of the line at the
   * callout. The leader runs 20 pixels perpendicular to that direction, and the label box is
   * placed at its end. Without line data there is no such point, and no callout is drawn.
   */
  public void drawCallouts(Graphics g, Rectangle bounds) {
    if (!calloutsVisible || pointCount == 0) {
      return;
    }
    Enumeration keys = callouts.keys();
    while (keys.hasMoreElements()) {
      int lnX = 0;
      int lnY = 0;
      WorldPt dataPt = (WorldPt) keys.nextElement();
      String text = (String) callouts.get(dataPt);
      this.glyph.getScale();
      // When the callout sits exactly on a vertex, this returns dataPt itself, so dx is 0 and the
      // vertical branch below is used.
      WorldPt nearestPt = getNearestDataPt(dataPt, false);
      int dx = scale.e2x(dataPt.e) - scale.e2x(nearestPt.e);
      int dy = scale.n2y(dataPt.n) - scale.n2y(nearestPt.n);
      // the slope must be computed in floating point (Y / X)

      int size = 20;
      double myslope = 0;
      double theta = 0;
      int ptSquareSize = 0;
      int offset = 0;
      double xOffset = 0;
      double yOffset = 0;
      // Example: on a horizontal line dy is 0, so theta, xOffset and yOffset are 0, 0 and -20, and
      // the leader ends 20 pixels lower in y. The offset (sin, -cos) is at right angles to the
      // slope direction (cos, sin).
      if (dx != 0) {
        //Compute slope of line between selected point and nearest data point
        //    y1 - y2
        //  ------------
        //  x1  - x2
        myslope = (double) dy / dx;

        //Compute angle
        theta = Math.atan(myslope);

        xOffset = size * Math.sin(theta);
        yOffset = -1 * size * Math.cos(theta);
        // We need to offset the line based on the selected data point + offset
        lnX = (int) (scale.e2x(dataPt.e) + xOffset);
        lnY = (int) (scale.n2y(dataPt.n) + yOffset);
      }
      else {
        // With no horizontal difference the slope is undefined, so the leader runs 20 pixels
        // toward larger y.
        yOffset = size;
        lnX = scale.e2x(dataPt.e);
        lnY = scale.n2y(dataPt.n) + (int) yOffset;
      }
      if (Boolean.getBoolean("DEBUG")) {
        System.out.println("Callout Pt = (" + dataPt.e + "," + dataPt.n + ")");
        System.out.println("Line To PT = (" + lnX + "," + lnY + ")");

        System.out.println("Slope      = " + myslope);
        System.out.println("Theta      = " + theta);
        System.out.println("Pt Nearest Callout Pt = (" + nearestPt.e + "," + nearestPt.n + ")");

      }

      FontMetrics fm = g.getFontMetrics();
      int h = fm.getHeight();
      // Four pixels wider than the text, leaving two pixels on each side because the text starts
      // at +2.
      int w = fm.stringWidth(text) + 4;
      g.setColor(Color.black);
      // If a box up and to the left of the leader end would leave bounds, and one below would
      // reach the bottom edge, the leader is mirrored through the callout point by subtracting
      // twice its offset.
      if (!bounds.contains(lnX - w, lnY - h) && (lnY + h >= bounds.y + bounds.height)) {
        lnX = (int) (lnX - 2 * xOffset);
        lnY = (int) (lnY - 2 * yOffset);
      }
      int px = scale.e2x(dataPt.e);
      int py = scale.n2y(dataPt.n);
      Color bg = new Color(0xFF_FFE1);
      // The box goes in the quadrant of the leader end that faces away from the callout point. For
      // example, a leader ending left of and below the point gets a box that extends further left
      // and down.
      if (lnX < px && lnY > py) {
        g.setColor(bg);
        g.fillRect(lnX - w, lnY, w, h);
        g.setColor(Color.black);
        // Baselines sit one descent above the box's lower edge so descenders stay inside it.
        g.drawString(text, lnX + 2 - w, lnY + h - fm.getDescent());
        g.drawRect(lnX - w, lnY, w, h);
      }
      else if (lnX < px && lnY <= py) {
        g.setColor(bg);
        g.fillRect(lnX - w, lnY - h, w, h);
        g.setColor(Color.black);
        g.drawString(text, lnX + 2 - w, lnY - fm.getDescent());
        g.drawRect(lnX - w, lnY - h, w, h);
      }
      else if (lnX >= px && lnY <= py) {
        g.setColor(bg);
        g.fillRect(lnX, lnY - h, w, h);
        g.setColor(Color.black);
        g.drawString(text, lnX + 2, lnY - fm.getDescent());
        g.drawRect(lnX, lnY - h, w, h);
      }
      else {
        g.setColor(bg);
        g.fillRect(lnX, lnY, w, h);
        g.setColor(Color.black);
        g.drawString(text, lnX + 2, lnY + h - fm.getDescent());
        g.drawRect(lnX, lnY, w, h + 2);
      }

      // A small square marks the callout point, and the leader joins it to the box corner at (lnX,
      // lnY).
      Symbol.draw(g, scale.e2x(dataPt.e), scale.n2y(dataPt.n), Symbol.SQUARE, Color.black, Color.black, 4.0F);
      g.drawLine(scale.e2x(dataPt.e), scale.n2y(dataPt.n), lnX, lnY);

    }

  }

  /**
   * Appends points to the last segment by copying the old and new values into fresh arrays, so the
   * new points continue that segment's line. With no segments this falls back to setLineData,
   * which sets pointCount to size itself.
   */
  public void addLineData(double[] xd, double[] yd, int size) {
    pointCount += size;

    double[] xTemp = null;
    double[] yTemp = null;
    if (xSegments.size() == 0) {
      setLineData(xd, yd, size);
      return;
    }
    xTemp = (double[]) xSegments.get(xSegments.size() - 1);
    yTemp = (double[]) ySegments.get(ySegments.size() - 1);
    xData = new double[size + xTemp.length];
    yData = new double[size + yTemp.length];
    System.arraycopy(xTemp, 0, xData, 0, xTemp.length);
    System.arraycopy(yTemp, 0, yData, 0, xTemp.length);
    System.arraycopy(xd, 0, xData, xTemp.length, size);
    System.arraycopy(yd, 0, yData, xTemp.length, size);

    if (segmentSizes.size() == 0) {
      segmentSizes.addElement(new intContainer(xData.length));
      xSegments.addElement(xData);
      ySegments.addElement(yData);
    }
    else {
      segmentSizes.setElementAt(new intContainer(xData.length), segmentSizes.size() - 1);
      xSegments.setElementAt(xData, segmentSizes.size() - 1);
      ySegments.setElementAt(yData, segmentSizes.size() - 1);
    }
  }

  /**
   * Starts a new segment. drawLine draws it as a separate polyline, with no line from the previous
   * segment's last point.
   */
  public void addLineSegment(double[] xd, double[] yd, int size) {

    pointCount += size;

    xData = new double[size];
    yData = new double[size];
    System.arraycopy(xd, 0, xData, 0, size);
    System.arraycopy(yd, 0, yData, 0, size);

    segmentSizes.addElement(new intContainer(size));
    xSegments.addElement(xData);
    ySegments.addElement(yData);

  }

  public Object clone() {
    return null;
  }

  public void finalize() {
  }

  /**
   * Only the Edit Properties item is matched here, by the name set in createPopupMenu; the other
   * items have their own listeners.
   */
  public void actionPerformed(ActionEvent e) {

    Object source = e.getSource();
    if (source instanceof JMenuItem) {
      if ((((JMenuItem) source).getName()).equals("EDIT_PROPERTIES")) {
        editLineProperties();
      }
    }
  }

  /**
   * Both panels get the line's own properties object, not a clone like the one getProperties
   * returns.
   */
  protected DefaultJPanel[] buildPropertiesPanel() {

    G2dLinePropertiesPanel linePanel =new G2dLinePropertiesPanel();
    linePanel.setData(this._properties);
    G2dLineLabelPropertiesPanel labelPanel = new G2dLineLabelPropertiesPanel();
    labelPanel.setData(this._properties);
    DefaultJPanel[] panels = new DefaultJPanel[2];
    panels[0] = linePanel;
    panels[1] = labelPanel;
    return panels;
  }

  public void editLineProperties() {
    Window window = null;
    if (this.glyph != null) {
      if (glyph.getViewport() != null) {
        window = SwingUtilities.windowForComponent(glyph.getViewport());
      }
    }
    editLineProperties(window);
  }

  /**
   * Any window that is not a Frame is cast to Dialog, so the owner must be one of those two or
   * null. The dialog is not modal, so this returns while it is still open; its OK listeners come
   * from getOKListeners.
   */
  public G2dPropertiesDlg editLineProperties(Window window) {

    DefaultJPanel[] panels = buildPropertiesPanel();
    PropertiesOKListener okl = new PropertiesOKListener(this);
    G2dPropertiesDlg dlg = null;
    if (window instanceof Frame) {
      dlg = new G2dPropertiesDlg((Frame) window, false, "Edit Curve Properties", panels);
    }
    else { // must be dialog
      dlg = new G2dPropertiesDlg((Dialog) window, false, "Edit Curve Properties", panels);
    }

    List listeners = this.getOKListeners();
    for (int i = 0; i < listeners.size(); i++) {
      dlg.addOKListener((ActionListener) listeners.get(i));
    }
    dlg.setVisible(true);
    return dlg;
  }

  protected List getOKListeners() {
    List listeners = new ArrayList();
    listeners.add(new PropertiesOKListener(this));
    return listeners;
  }

  /**
   * Rebuilds the menu so the Hide/Show labels match the current state, puts the line's name in the
   * header, and records the click position for Add Callout.
   */
  public void showPopup(Component c, int x, int y) {
    createPopupMenu();
    popupLabel.setText(getName());
    popupLocation = new LocalPt(x, y);
    popupMenu.show(c, x, y);
  }

  /**
   * Hit test in pixels. A one-point segment hits inside a 10 by 10 box around the point; otherwise
   * each consecutive pair is tested, and the first hit returns true.
   */
  public boolean contains(LocalPt pt) {
    if (pointCount == 0) {
      return false;
    }
    int xIdx0 = -1;
    int xIdx1 = -1;
    int yIdx0 = -1;
    int yIdx1 = -1;
    double xMax = 0;
    double yMax = 0;
    double eMax = -1.0;
    for (int i = 0; i < xSegments.size(); i++) {
      xData = (double[]) xSegments.elementAt(i);
      yData = (double[]) ySegments.elementAt(i);
      int[] xPix = new int[xData.length];
      int[] yPix = new int[yData.length];
      toLocalCoords(xData, yData, xPix, yPix, 0, xPix.length);

      int segPointCount = ((intContainer) segmentSizes.elementAt(i)).value;
      int xIdxNearest = -1;
      int yIdxNearest = -1;
      if (segPointCount == 1) {
        int x = xPix[0] - 5;
        int y = yPix[0] - 5;
        LocalRect lr = new LocalRect(x, y, x + 10, y + 10);
        if (lr.contains(pt)) {
          return true;
        }
      }
      else {
        for (int j = 0;
             j < segPointCount - 1;
             j++) {
          int x2 = xPix[j];
          int x1 = xPix[j + 1];
          int y2 = yPix[j];
          int y1 = yPix[j + 1];
          // order the segment so that (x2, y2) is the left end point
          if (x2 > x1) {
            int t = x1;
            x1 = x2;
            x2 = t;
            t = y2;
            y2 = y1;
            y1 = t;
          }

          // Points more than 2 pixels outside the pair's x range are rejected before any slope
          // arithmetic.
          if ((pt.x < x2 - 2) || (pt.x > x1 + 2)) {
            continue;
          }
          int dx = x1 - x2;
          // Example: the pair (0,0),(100,50) and the point (40,22) give m = 0.5, b = 0, yp = 20
          // and xp = 44. Both differences are within 10, so it is a hit. For an upright pair the
          // very large slope puts xp at about the pair's x.
          double m = (dx == 0) ? 1.0E11 : (y1 - y2) / (double) dx;
          double b = y2 - (m * x2);
          // For a vertical pair the expected y is the point's own y, kept within the pair's ends.
          int yp = (dx == 0) ? Math.max(Math.min(y1, y2), Math.min(Math.max(y1, y2), pt.y)) : (int) (b + m * pt.x);
          double hypLength = 10;
          // For a flat pair xp is the point's own x, so only the vertical distance decides.
          double xp = (m == 0) ? pt.x : (pt.y - b) / m;

          if ( (pt.y < yp - hypLength) || (pt.y > yp + hypLength) ||
              (pt.x < xp - hypLength) || (pt.x > xp + hypLength)) {
            continue;
          }

          return true;
        }
      }
    }

    return false;
  }

  public String toString() {
    return _name;
  }

  /**
   * Six items follow the header: Edit Properties is routed to this class, and each of the others
   * to its own listener holding this line.
   */
  protected void createPopupMenu() {
    popupMenu = new JPopupMenu("Line Properties");
    popupLabel = new RMAJMenuLabel("Line Properties");
    popupMenu.add(popupLabel);
    popupMenu.addSeparator();

    JMenuItem mi = new JMenuItem("Edit Properties");
    mi.setName("EDIT_PROPERTIES");
    mi.addActionListener(this);
    popupMenu.add(mi);

    mi = new JMenuItem("Add Callout");
    mi.addActionListener(new AddCalloutListener(this));
    popupMenu.add(mi);

    mi = new JMenuItem((calloutsVisible ? "Hide Callouts" : "Show Callouts"));
    mi.addActionListener(new ShowHideCalloutsListener(this));
    popupMenu.add(mi);

    mi = new JMenuItem("Clear Callouts");
    mi.addActionListener(new ClearCalloutsListener(this));
    popupMenu.add(mi);

    mi = new JMenuItem((isVisible() ? "Hide" : "Show"));
    mi.addActionListener(new ToggleVisibleListener(this));
    popupMenu.add(mi);

    mi = new JMenuItem("Remove");
    mi.addActionListener(new RemoveListener(this));

    popupMenu.add(mi);
  }

  /**
   * Reads points from index from up to from+points-1 and writes them from index 0, so the pixel
   * arrays need at least points entries.
   */
  private void toLocalCoords(double[] xd, double[] yd, int[] xPix, int[] yPix,
                             int from, int points) {

    for (int i = from, j = 0; i < from + points; i++, j++) {
      xPix[j] = scale.e2x(xd[i]);
      yPix[j] = scale.n2y(yd[i]);
    }
  }

  /**
   * Copies the points of src into dst, doubling points to form a step line.
   *
   * @param src int[]
   * @param dst int[]
   * @param direction int 0 - the duplicate follows each point except the last,
   *   otherwise the duplicate is added from the second point on
   */
  private void expandStepPoints(int[] src, int[] dst,int direction) {
    // Example with src {a,b,c}: endStep is 4; direction 0 gives a,a,b,b,c and direction 1 gives
    // a,b,b,c,c. Both fill exactly 2n-1 entries, and a single point is copied once.
    int endStep = src.length+src.length-2;
    int idx = 0;
    for(int i=0;i<src.length;i++){
      int pt = src[i];
      dst[idx++] = pt;
      if(direction == 0){
        if(idx < endStep){
          dst[idx++] =pt;
        }
      }
      else{
        if(idx > 1){
          dst[idx++] = pt;
        }
      }
    }
  }

  public void setLabelAlignment(int alignment){
    this._properties.setLabelAlignment(alignment);
  }
  public void setLabelPosition(int pos){
    this._properties.setLabelPosition(pos);
  }
  public void setLabelFont(Font font){
    this._properties.setLabelFont(font);
  }
  public void setLineLabelVisible(boolean bValue) {
    this._properties.setHasLabel(bValue);
  }
  public void setLineLabel(String label) {
   if (label == null)
    label = "";
   this._properties._label = label;
  }

  public boolean isLineVisible() {
   return this._properties._drawLine;
  }

  /**
   * Matches by lowercased prefix, so "Step" and "stepped" both select STEP; null or any other text
   * gives LINEAR.
   */
  public void setLineStepStyle(String style) {
    if(style == null){
      this._properties.setLineStepStyle(G2dLineProperties.LINEAR);
      return;
    }
    String s = style.toLowerCase();
    if(s.startsWith("step")){
      this._properties.setLineStepStyle(G2dLineProperties.STEP);
    }
    else if(s.startsWith("cubic")){
      this._properties.setLineStepStyle(G2dLineProperties.CUBIC);
    }
    else{
      this._properties.setLineStepStyle(G2dLineProperties.LINEAR);
    }

  }

  /**
   * Case-insensitive: only BOP selects 1, and EOP, null or any other text gives 0.
   */
  public void setPeriodStepStyle(String style) {
    if("EOP".equalsIgnoreCase(style)){
      this._properties.setPeriodStepStyle(0);
    }
    else if("BOP".equalsIgnoreCase(style)){
    this._properties.setPeriodStepStyle(1);
  }
  else{
    this._properties.setPeriodStepStyle(0);
  }
  }

}
