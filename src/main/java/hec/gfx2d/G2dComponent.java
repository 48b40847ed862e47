/*
 * Provides a JPanel base for drawing inside a G2dPanel. Painting is skipped while the parent has
 * painting disabled, and subclasses draw by overriding paintGfx(Graphics), which runs after the
 * normal Swing paint on a copied Graphics. Mouse handling uses one swappable G2dMouseAdapter.
 * setMouseAdapter(String) loads the adapter class by name and builds it through a two-argument
 * constructor, and setMouseAdapter(G2dMouseAdapter) aborts and detaches the old adapter before
 * attaching the new one.
 */
package hec.gfx2d;

import hec.geometry.LocalPt;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class G2dComponent extends JPanel implements G2dToolbarListener {
    protected G2dPanel _parent=null;
    int state=0;
    protected JPopupMenu _popupMenu;
    G2dMouseAdapter mouseAdapter=null;

    /**
     * createPopupMenu is a hook called from this constructor, so a subclass override runs before
     * that subclass's own field initializers.
     */
    public G2dComponent() {
        createPopupMenu();
    }

    public G2dComponent(G2dPanel parent) {
        this();
        _parent=parent;
    }

    public void createPopupMenu() {
    }

    public G2dPanel getG2dPanel() {
        return _parent;
    }

//  Overridden so we don't paint while the parent has painting disabled
    public void paint(Graphics g) {
        if ( _parent!=null && !_parent.isPaintEnabled() ) return;

        // Painting on a copy keeps changes made by paintGfx from reaching the caller's Graphics;
        // the copy is disposed afterward.
        Graphics g2d=g.create();
        super.paint(g2d);
        paintGfx(g2d);
        g2d.dispose();
    }

    /**
     * paintImmediately repaints the whole component synchronously instead of queuing a repaint.
     */
    public void paintGfx() {
        Dimension size=getSize();
        paintImmediately(0,0,size.width,size.height);
    }

    public void paintGfx(Graphics g) {
    }

    public boolean objectPopupMenu(LocalPt pt,int mod) {
        return false;
    }

    public void editProperties() {
        System.out.println("G2dComponent EditProperties()");
    }

    public String getToolTipText(MouseEvent e) {
        return null;
    }

    // from G2dToolbarListener
    public void setMouseAdapter(String classNm) {
        if ( classNm==null ) {
            setMouseAdapter((G2dMouseAdapter) null);
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        G2dMouseAdapter mouseAdapter=null;
        try {
            Class cls=Class.forName(classNm);
            Constructor cons=null;
            Constructor[] constructors= cls.getDeclaredConstructors();
            // A constructor qualifies when it has exactly two parameters and each parameter type
            // is assignable from this object's class, such as (G2dComponent, JPanel). The loop
            // stops at the first match and leaves it in cons.
            boolean found=true;
            for (int i=0; constructors!=null && i<constructors.length; i++) {
                cons=constructors[i];
                found=cons.getParameterCount()==2;

//              Contructor must accept this class as it's parent
                Class[] parms=constructors[i].getParameterTypes();
                for (int j=0; parms!=null && j<parms.length; j++) {
                    if ( !parms[j].isAssignableFrom(this.getClass()) ) {
                        found=false;
                        break;
                    }
                }
                if ( found ) break;
            }
            if ( !found ) {
                setMouseAdapter((G2dMouseAdapter) null);
                setCursor(Cursor.getDefaultCursor());
                return;
            }
            // This component is passed for both parameters.
            mouseAdapter=(G2dMouseAdapter) cons.newInstance(this,this);
        } catch (Exception e) {
            System.out.println("Can't load class "+classNm);
        }

//      If no mouse adapter, don't throw a fit
        if ( mouseAdapter!=null )
            setMouseAdapter(mouseAdapter);
    }

    /**
     * Returns the previous adapter. Passing null only detaches it and leaves the cursor unchanged.
     */
    public G2dMouseAdapter setMouseAdapter(G2dMouseAdapter adapter) {
        if ( mouseAdapter!=null ) {
            mouseAdapter.abort();
            removeMouseListener(mouseAdapter);
            removeMouseMotionListener(mouseAdapter);
        }
        if ( adapter!=null ) {
            adapter.init();
            addMouseListener(adapter);
            addMouseMotionListener(adapter);
            setCursor(adapter.getCursor());
        }
        G2dMouseAdapter tmp=mouseAdapter;
        mouseAdapter=adapter;
        return tmp;
    }
    public G2dMouseAdapter getMouseAdapter() {
        return mouseAdapter;
    }
}
