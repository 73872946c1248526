/*
 * Builds a Swing window with two named tabs, each showing a read-only text pane inside a scroll
 * pane, and fills them with colored lines. TabbedPane keeps a name-to-Tab map alongside its
 * visible tabs. Its mouse listener maps a click position to a tab title and then to the Tab, so a
 * shift+right click removes a tab and a double click scrolls back to a stored position. Each Tab
 * owns its text pane and a popup menu that clears the tab, removes it, or appends a separator. A
 * Tab must be added to a TabbedPane before it can be removed, because removal finds its index
 * through that pane.
 */
package dfki.util.debug.test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ScrollableTextPaneTest
{
    /**
     * Shared base for the mouse listeners below; subclasses still have to implement all five
     * MouseListener callbacks.
     */
    abstract static class AbstractMouseListener implements MouseListener
    {
		public boolean isRightMouseClick( MouseEvent evt){
		    // This tests a button bit in the event modifiers, so a click made while several
		    // buttons are held can count as both left and right.
		    if ( ( evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0){
				return true;
		    }
		    return false;
		}
		
		public boolean isLeftMouseClick( MouseEvent evt){
		    if ( ( evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0){
				return true;
		    }
		    return false;
		}
		
		public boolean isDoubleClick( MouseEvent evt){
		    // The count must be exactly two: a triple click reports 3 and is not treated as a
		    // double click.
		    if ( evt.getClickCount() == 2){
				return true;
		    }
		    return false;
		}

    	abstract public void mouseClicked( MouseEvent e);
    	abstract public void mousePressed( MouseEvent e);
    	abstract public void mouseReleased( MouseEvent e);
    	abstract public void mouseEntered( MouseEvent e);
    	abstract public void mouseExited( MouseEvent e);
    }

    public static class TabbedPane extends JTabbedPane
    {
		/**
		 * Maps a tab title to its Tab. Titles are kept sorted, and a second Tab with the same name
		 * replaces the first here while a second visible tab is still added.
		 */
		private Map mTabs = new TreeMap();
		
		abstract public class TabMouseListener extends AbstractMouseListener
		{
		    public int getClickedTabIndex( MouseEvent evt){
		        // tabForCoordinate returns -1 when the point is not over any tab, for example a
		        // click on the empty strip beside the last tab.
		        return TabbedPane.this.getUI().tabForCoordinate( TabbedPane.this, evt.getX(), evt.getY());
		    }
		    
		    public String getClickedTabTitle( MouseEvent evt){
		        int index = getClickedTabIndex( evt);
		        if ( index == -1){
		            return null;
		        }
		        return TabbedPane.this.getTitleAt( index);
		    }
		}

		public TabbedPane()
		{
		    super();
		    setMaximumSize( new Dimension( 500, 1000));
		    addMouseListener( new TabMouseListener(){
		        public void mouseClicked( MouseEvent evt){
		            System.out.println( "TabbedPane: Mouse click: " + evt.getClickCount());
		            System.out.println( "TabbedPane: left button: " + isLeftMouseClick( evt));
		            System.out.println( "TabbedPane: right button: " + isRightMouseClick( evt));
		            System.out.println( "TabbedPane: shift: " + evt.isShiftDown());
		            
		            
		            System.out.println( "TabbedPane: Tab: " + getClickedTabTitle( evt));
		            System.out.println( "-------------");
		            
		            // A single right click with shift held removes the clicked tab. A click
		            // outside every tab gives a null title and therefore a null Tab, which is
		            // skipped.
		            if ( isRightMouseClick( evt) && evt.isShiftDown() && evt.getClickCount() == 1){
		                String tabName = getClickedTabTitle( evt);
		                Tab t = TabbedPane.this.getTabForName( tabName);
		                if ( t != null){
		                    t.removeTab();
		                }
		            }
		            
		            // A double click also arrives first as a click with count 1, which this method
		            // sees as well.
		            if ( isDoubleClick( evt)){
		                Tab t = TabbedPane.this.getTabForName( getClickedTabTitle( evt));
		                if ( t != null){
		                    t.resumeStoredPosition();
		                }
		            }
		        }

		        public void mousePressed( MouseEvent evt){
		        }

		        public void mouseReleased( MouseEvent evt){
		        }

		        public void mouseEntered( MouseEvent evt){
		        }

		        public void mouseExited( MouseEvent evt){
		        }
		    });
		}
		
    	public void addTab( Tab t)
		{
		    // The map entry and the visible tab use the same name. The back reference is set last,
		    // and getIndex and removeTab depend on it.
		    mTabs.put( t.getName(), t);
		    add( t.getName(), t.createScrollPane());
		    t.setTabbedPane( this);
		}
    	
    	public Tab getTabForName( String tabName)
		{
		    if ( tabName == null){
		        return null;
		    }
		    return ( Tab)mTabs.get( tabName);
		}
    	
    	public void removeTab( Tab tab)
		{
		    mTabs.remove( tab.getName());
		    // The index is looked up by title, so with duplicate titles indexOfTab finds the first
		    // matching tab.
		    removeTabAt( tab.getIndex());
		}
    }

    public static class Tab
    {
		public static class TextPane extends JTextPane
		{
		    String mTabName;
		    PopupMenu mPopupMenu;
		    final Tab tab;
		    
		    public TextPane( Tab tab, String tabName){
		        super();
		        this.tab = tab;
		        mTabName = tabName;
		        mPopupMenu = new PopupMenu( tab);
				addMouseListener( new AbstractMouseListener(){
				    public void mouseClicked( MouseEvent evt){
				        System.out.println( mTabName + "(TextPane): Mouse click: " + evt.getClickCount());
				        System.out.println( mTabName + "(TextPane): right button: " + ( evt.getModifiers() & MouseEvent.BUTTON1_MASK));
				        // A single right click shows the popup at the click point, relative to the
				        // component that received the event.
				        if ( isRightMouseClick( evt) && evt.getClickCount() == 1){
				            mPopupMenu.show( evt.getComponent(), evt.getX(), evt.getY());
				        }
				    }
				    
				    public void mousePressed( MouseEvent evt){
				    }
				    
				    public void mouseReleased( MouseEvent evt){
				    }
				    
				    public void mouseEntered( MouseEvent evt){
				    }
				    
				    public void mouseExited( MouseEvent evt){
				    }
				});
		    }
		}
		
		public static class PopupMenu extends JPopupMenu
		{
		    final Tab tab;
		    
		    /**
		     * Each item's listener reaches the owning Tab through PopupMenu.this.tab, so the menu
		     * acts only on the tab it was built for.
		     */
		    public PopupMenu( final Tab tab)
		    {
		        this.tab = tab;
		        JMenuItem item;
		        
		        item = new JMenuItem("clear");
		        item.addActionListener( new ActionListener(){
		            public void actionPerformed( ActionEvent e){
		                PopupMenu.this.tab.clearTab();
		            }
		        });
		        add( item);
		        
		        item = new JMenuItem("dismiss");
		        item.addActionListener( new ActionListener(){
		            public void actionPerformed( ActionEvent e){
		                PopupMenu.this.tab.removeTab();
		            }
		        });
		        add( item);
		        
		        item = new JMenuItem("insert separator");
		        item.addActionListener( new ActionListener(){
		            public void actionPerformed( ActionEvent e){
		                PopupMenu.this.tab.insertSeparator();
		            }
		        });
		        add( item);
		    }
		}
		
		private String mTabName;
		private JScrollPane mScrollPane;
		private JTextPane mTextPane;
		private TabbedPane mTabbedPane;
		/**
		 * Rectangle in text pane coordinates, recorded by storeCurrentPosition. It stays null
		 * until then, and while null, resumeStoredPosition does nothing.
		 */
		private Rectangle mStoredPosition;
		
		public Tab( String tabName)
		{
		    mTabName = tabName;	
		}
		
		public String getName()
		{
		    return mTabName;
		}
		
		public int getIndex()
		{
			// setTabbedPane must have run first; the call returns -1 if the pane has no tab with
			// this title.
			return mTabbedPane.indexOfTab( getName());
		}
		
    	public void setTabbedPane( TabbedPane p)
		{
		    mTabbedPane = p;
		}
    	
    	public TabbedPane getTabbedPane()
		{
		    return mTabbedPane;	    
		}
		
		/**
		 * Each call builds a new text pane and replaces mTextPane, which is why createScrollPane
		 * caches its result to keep one pane per tab.
		 */
		public JTextPane createTextPane(){
		    mTextPane = new TextPane( this, mTabName);
		    mTextPane.setEditable( false);
		    return mTextPane;
		}
		
		public JScrollPane createScrollPane(){
		    // Only the first call builds the panel; later calls return the same scroll pane, so
		    // the text pane inside it stays the one that println writes to.
		    if ( mScrollPane == null){
		        JPanel p = new JPanel();
		        p.setLayout( new BorderLayout());
		        // The text pane sits in the center of a BorderLayout panel, and that panel, not
		        // the text pane, is the scroll pane's view.
		        p.add( createTextPane(), BorderLayout.CENTER);
		        mScrollPane = new JScrollPane( p);
		    }
		    return mScrollPane;
		}
    	
    	public void removeTab()
		{
		    getTabbedPane().removeTab( this);
		}
    	
    	public void clearTab()
		{
		    // Needs mTextPane, which exists only after createScrollPane or createTextPane has run.
		    mTextPane.setText("");
		}
    	
    	public void storeCurrentPosition() throws BadLocationException
		{
		    // modelToView at an offset equal to the document length gives the rectangle just after
		    // the last character; for an empty document (length 0) that is the very start.
		    mStoredPosition = mTextPane.getUI().modelToView( mTextPane, mTextPane.getDocument().getLength());
		}
    	
    	public void resumeStoredPosition()
		{
		    if ( mStoredPosition == null){
		        return;
		    }
		    mTextPane.scrollRectToVisible( mStoredPosition);
		}
    	
    	public void insertSeparator()
		{
		    println( Color.black, "\n -------------------------------\n\n");
		}
    	
		public void println( Color color,  String text)
		{
		    try {
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setForeground( attr, color);
				// Inserting at the current length appends. For example, after "ab" (length 2) the
				// new text starts at offset 2. Each call builds its own attribute set, so only
				// this text takes the color.
				int pos = mTextPane.getDocument().getLength();
				mTextPane.getDocument().insertString( pos, text, attr);
		    } catch ( Exception e){
		        System.err.println( e);
		    }
		}
    }
    
    public static void main( String[] args) throws Exception
    {
        JFrame frame = new JFrame( "test scroll frame");
        frame.setSize( 100, 100);
        
        final Tab tab1 = new Tab("Tab1");
        Tab tab2 = new Tab("Tab2");
        
        JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout());
        
        TabbedPane tabbedPane = new TabbedPane();
        // Adding the tabs sets their back references, which the popup's dismiss item and the
        // shift+right click rely on.
        tabbedPane.addTab( tab1);
        tabbedPane.addTab( tab2);
        
        panel.add( tabbedPane, BorderLayout.CENTER);
        
        frame.getContentPane().add( panel);
        frame.setVisible( true);
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
        
        // The position is stored while tab1 is still empty, so a double click on the tab later
        // scrolls back to the start.
        // The visible frame is laid out on the event thread, so the position is read there.
        SwingUtilities.invokeAndWait( new Runnable(){
            public void run(){
                try {
                    tab1.storeCurrentPosition();
                } catch ( BadLocationException e){
                    System.err.println( e);
                }
            }
        });
        
        tab1.println( Color.black, "ein schwarzer text\n");
        tab1.println( Color.orange, "ein gelber text\n");
        tab1.println( Color.red, "ein roter text\n");
        tab1.println( Color.black, "ein schwarzer text\n");
        tab1.println( Color.yellow, "ein gelber text\n");
        tab1.println( Color.red, "ein roter text\n");
        tab1.println( Color.black, "ein schwarzer text\n");
        tab1.println( Color.yellow, "*** ein gelber text ***\n");
        tab1.println( Color.red, "ein roter text\n");
        
        tab2.println( Color.black, "ein schwarzer text\n");
        tab2.println( Color.yellow, "ein gelber text\n");
        tab2.println( Color.red, "ein roter text\n");
        // The separator goes through the same println path, in black, between the two groups of
        // lines.
        tab2.insertSeparator();
        tab2.println( Color.black, "ein schwarzer text\n");
        tab2.println( Color.yellow, "ein gelber text\n");
        tab2.println( Color.red, "ein roter text\n");
    }
}
