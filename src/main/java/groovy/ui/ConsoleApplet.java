/*
 * A Swing applet that hosts a Groovy Console. When the applet host calls start, it builds a new
 * Console and calls its run method with the applet itself as the argument. When the host calls
 * stop, it calls exit on whatever console the field holds. The start and stop calls go through
 * three Groovy call sites kept in an array that is built lazily and held through a soft reference.
 * GroovyObject property and method access goes to a MetaClass that is resolved lazily. The public
 * super$ methods expose superclass implementations to the Groovy runtime.
 */
package groovy.ui;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.BufferCapabilities;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.im.InputContext;
import java.awt.im.InputMethodRequests;
import java.awt.image.BufferStrategy;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.VolatileImage;
import java.beans.PropertyChangeListener;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.security.AccessControlContext;
import java.util.Locale;
import java.util.Set;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JApplet;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.TransferHandler;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;


/**
 * getMetaClass, getProperty, setProperty and invokeMethod satisfy GroovyObject by routing through
 * the metaClass field. So method or property changes made to the meta class affect calls made on
 * this object through those entry points.
 */
public class ConsoleApplet extends JApplet implements GroovyObject {

    /**
     * The garbage collector may clear this reference under memory pressure, and __$swapInit sets
     * it to null. $getCallSiteArray checks for both cases and rebuilds the array, so callers must
     * fetch the array through that method and never read this field directly.
     */
    private static SoftReference $callSiteArray;
    /**
     * Caches the ClassInfo for ConsoleApplet itself. $getStaticMetaClass fills it only when the
     * instance's runtime class is exactly ConsoleApplet.
     */
    private static ClassInfo $staticClassInfo;
    private static ClassInfo $staticClassInfo$;
    public static transient boolean __$stMC;
    /**
     * Stays null until start or setConsole assigns it. Each start replaces it with a fresh
     * Console, and stop acts on whichever console is stored at that moment.
     */
    private groovy.ui.Console console;
    /**
     * Transient, so it is null after deserialization. getMetaClass treats null as not yet resolved
     * and fills it again on demand.
     */
    private transient MetaClass metaClass;


    /**
     * Builds the call-site array before it is needed. It then resolves the meta class right away,
     * so getMetaClass normally returns the stored value without falling back.
     */
    public ConsoleApplet() {
        $getCallSiteArray();
        MetaClass localMetaClass = $getStaticMetaClass();
        this.metaClass = localMetaClass;
    }

    /**
     * Index 0 of the call-site array is named "<$constructor$>", so callConstructor creates a
     * Console. Index 1 is named "run" and is invoked on that console with this applet as its
     * single argument. Calling start twice drops the reference to the first console without
     * exiting it.
     */
    @Override
    public void start() {
        try {
            CallSite[] x = $getCallSiteArray();
            // The call site returns Object, and castToType converts it to Console before the field
            // is assigned.
            console = (Console) ScriptBytecodeAdapter.castToType(x[0].callConstructor(Console.class),
                    Console.class);

            x[1].call(console, this);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            // Groovy call sites declare Throwable; a checked one is wrapped.
            throw new RuntimeException(t);
        }
    }

    /**
     * Invokes the call site at index 2, named "exit", on the console field. It depends on start or
     * setConsole having stored a console first.
     */
    @Override
    public void stop() {
        try {
            CallSite[] x = $getCallSiteArray();
            x[2].call(console);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            // Groovy call sites declare Throwable; a checked one is wrapped.
            throw new RuntimeException(t);
        }
    }

    /**
     * Both timestamp fields are public and static and are assigned only in the static initializer
     * below.
     */
    public static long __timeStamp;
    public static long __timeStamp__239_neverHappen1401261646397;

    static {
        // Runs before the timestamps are set. It leaves $callSiteArray null, so the first instance
        // rebuilds the call sites.
        __$swapInit();
        __timeStamp__239_neverHappen1401261646397 = 0L;
        __timeStamp = 1401261646397L;
    }

    /**
     * The array length, 3, must match the highest index used by start and stop plus one. Adding a
     * call site means enlarging this array and naming the new slot in $createCallSiteArray_1.
     */
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(ConsoleApplet.class, names);
    }

    /**
     * The slot order is a contract with start and stop. Slots 0 and 1 create and run the console,
     * and slot 2 exits it; reordering these names would make start call exit.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "run";
        names[2] = "exit";
    }

    /**
     * Rebuilds in two cases: when the reference is null, which is the first use or after
     * __$swapInit, and when the referent has been collected. The assignment inside the condition
     * runs only when the reference is non-null, so the get call never sees a null reference.
     */
    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray array;
        if (reference == null || (array = (CallSiteArray) reference.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        // A CallSiteArray wraps the CallSite[] that start and stop index into.
        return array.array;
    }

    /**
     * Builds an array and then drops the reference, so $callSiteArray is null afterwards. The next
     * $getCallSiteArray call then creates a new array.
     */
    public static void __$swapInit() {
        $getCallSiteArray();
        $callSiteArray = null;
    }

    /**
     * Loads a class by name. A ClassNotFoundException becomes a NoClassDefFoundError carrying the
     * same message; since that is an Error, callers need not declare a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A subclass instance takes the first branch and gets its meta class from initMetaClass. The
     * ClassInfo cache therefore only ever holds ConsoleApplet's own info. For a plain
     * ConsoleApplet, the first call stores the ClassInfo, and later calls reuse it to return
     * info.getMetaClass().
     */
    protected MetaClass $getStaticMetaClass() {
        if (getClass() != ConsoleApplet.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        // The field is copied into a local variable, so the null check and the use below read the
        // same value.
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            info = ClassInfo.getClassInfo(getClass());
            $staticClassInfo = info;
        }
        return info.getMetaClass();
    }

    /**
     * Returns null until start has run or setConsole has been called.
     */
    public Console getConsole() {
        return console;
    }

    /**
     * Lets a caller choose the console that stop will exit. A later start overwrites it.
     */
    public void setConsole(Console console) {
        this.console = console;
    }

    /**
     * If the field is null, because setMetaClass(null) was called or the object was deserialized,
     * it recomputes the meta class through $getStaticMetaClass and stores it before returning.
     */
    @Override
    public MetaClass getMetaClass() {
        MetaClass metaClass = this.metaClass;
        if (metaClass != null) {
            return metaClass;
        }
        return this.metaClass = $getStaticMetaClass();
    }

    /**
     * Passing null is allowed: the next getMetaClass call resolves the default meta class again.
     */
    @Override
    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    /**
     * Property reads are resolved by the current meta class, not by direct field access.
     */
    @Override
    public Object getProperty(String name) {
        return getMetaClass().getProperty(this, name);
    }

    /**
     * Property writes go through the meta class as well, so any setter logic it knows about
     * applies.
     */
    @Override
    public void setProperty(String name, Object value) {
        getMetaClass().setProperty(this, name, value);
    }

    /**
     * Dynamic method calls are resolved by the meta class. For example, invokeMethod("getConsole",
     * null) reaches getConsole only if the meta class resolves that name.
     */
    @Override
    public Object invokeMethod(String name, Object args) {
        return getMetaClass().invokeMethod(this, name, args);
    }

    /**
     * Reads the property named by dName on this object through the Groovy runtime, with
     * ConsoleApplet.class as the sender. The name passes through a GString and castToString before
     * the lookup, and any failure propagates as a Throwable.
     */
    public Object this$dist$get$6(String dName) throws Throwable {
        $getCallSiteArray();

        return ScriptBytecodeAdapter.getGroovyObjectProperty(ConsoleApplet.class, this,
                ShortTypeHandling.castToString(new GStringImpl(new Object[] {dName}, new String[] {"", ""})));


    }

    /**
     * despreadList receives no fixed arguments, args as the only spread value, and spread position
     * 0. The call therefore receives the elements of args as its argument list; for example, a
     * list holding 1 and 2 becomes two arguments. The method named by dName is then invoked on
     * this object through the runtime.
     */
    public Object this$dist$invoke$6(String dName, Object args) throws Throwable {
        $getCallSiteArray();

        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(ConsoleApplet.class, this,
                ShortTypeHandling.castToString(new GStringImpl(new Object[] {dName},
                        new String[] {"", ""})), ScriptBytecodeAdapter.despreadList(new Object[] {},
                new Object[] {args}, new int[] {0}));


    }


    /**
     * Unlike the getter, the value comes first in the call, followed by the sender class, this
     * object and the property name. Swapping these would assign the name as the value.
     */
    public void this$dist$set$6(String dName, Object args) throws Throwable {
        $getCallSiteArray();

        ScriptBytecodeAdapter.setGroovyObjectProperty(args, ConsoleApplet.class, this,
                ShortTypeHandling.castToString(new GStringImpl(new Object[] {dName}, new String[] {"", ""})));


    }

    // Bridges that let the Groovy runtime call the superclass implementations.

    public void super$1$wait() throws InterruptedException {
        // The digit after super$ groups the bridges by ancestor: group 1 reaches java.lang.Object
        // methods such as wait and hashCode. Like Object.wait, this bridge throws
        // IllegalMonitorStateException unless the caller holds this object's monitor.
        super.wait();
    }

    public void super$1$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    /**
     * Object.wait rejects a negative timeout and a nanos value outside 0 to 999999 with an
     * IllegalArgumentException.
     */
    public void super$1$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    public Object super$1$clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean super$1$equals(Object other) {
        return super.equals(other);
    }

    /**
     * Declared to throw Throwable because Object.finalize does.
     */
    public void super$1$finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns the runtime class, which is the same result as calling getClass directly, since
     * Object.getClass cannot be overridden.
     */
    public Class super$1$getClass() {
        return super.getClass();
    }

    public int super$1$hashCode() {
        return super.hashCode();
    }

    public void super$1$notify() {
        super.notify();
    }

    public void super$1$notifyAll() {
        super.notifyAll();
    }

    /**
     * Group 2 bridges java.awt.Component methods. checkImage returns ImageObserver status flags
     * combined with bitwise OR, not a count.
     */
    public int super$2$checkImage(Image image, int width, int height, ImageObserver observer) {
        return super.checkImage(image, width, height, observer);
    }

    public int super$2$checkImage(Image image, ImageObserver observer) {
        return super.checkImage(image, observer);
    }

    public boolean super$2$contains(int x, int y) {
        return super.contains(x, y);
    }

    public boolean super$2$contains(Point point) {
        return super.contains(point);
    }

    /**
     * Component.createImage returns null when the component is not displayable or the environment
     * is headless, so callers must check the result.
     */
    public Image super$2$createImage(int width, int height) {
        return super.createImage(width, height);
    }

    public Image super$2$createImage(ImageProducer producer) {
        return super.createImage(producer);
    }

    public VolatileImage super$2$createVolatileImage(int width, int height) {
        return super.createVolatileImage(width, height);
    }

    /**
     * Throws AWTException when the requested image capabilities cannot be met.
     */
    public VolatileImage super$2$createVolatileImage(int width, int height, ImageCapabilities capabilities) throws AWTException {
        return super.createVolatileImage(width, height, capabilities);
    }

    public void super$2$enable() {
        super.enable();
    }

    public void super$2$enable(boolean enabled) {
        super.enable(enabled);
    }

    /**
     * These overloads box the primitive values and fire an event only when the old and new values
     * differ. For example, passing the same value 3 as both old and new reaches no listener.
     */
    public void super$2$firePropertyChange(String propertyName, byte oldValue, byte newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void super$2$firePropertyChange(String propertyName, char oldValue, char newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void super$2$firePropertyChange(String propertyName, double oldValue, double newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void super$2$firePropertyChange(String propertyName, float oldValue, float newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void super$2$firePropertyChange(String propertyName, int oldValue, int newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void super$2$firePropertyChange(String propertyName, long oldValue, long newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * No event is fired when both values are non-null and equal.
     */
    public void super$2$firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void super$2$firePropertyChange(String propertyName, short oldValue, short newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void super$2$firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public Rectangle super$2$getBounds() {
        return super.getBounds();
    }

    /**
     * Writes the bounds into the given rectangle and returns it, which avoids an allocation. The
     * getLocation(Point) and getSize(Dimension) bridges below follow the same pattern.
     */
    public Rectangle super$2$getBounds(Rectangle rectangle) {
        return super.getBounds(rectangle);
    }

    public Point super$2$getLocation() {
        return super.getLocation();
    }

    public Point super$2$getLocation(Point point) {
        return super.getLocation(point);
    }

    public PropertyChangeListener[] super$2$getPropertyChangeListeners() {
        return super.getPropertyChangeListeners();
    }

    /**
     * Returns only the listeners registered for that property name; listeners registered for all
     * properties are not included.
     */
    public PropertyChangeListener[] super$2$getPropertyChangeListeners(String propertyName) {
        return super.getPropertyChangeListeners(propertyName);
    }

    public Dimension super$2$getSize() {
        return super.getSize();
    }

    public Dimension super$2$getSize(Dimension dimension) {
        return super.getSize(dimension);
    }

    public void super$2$list() {
        super.list();
    }

    public void super$2$list(PrintStream out) {
        super.list(out);
    }

    public void super$2$list(PrintWriter out) {
        super.list(out);
    }

    public boolean super$2$prepareImage(Image image, int width, int height, ImageObserver observer) {
        return super.prepareImage(image, width, height, observer);
    }

    public boolean super$2$prepareImage(Image image, ImageObserver observer) {
        return super.prepareImage(image, observer);
    }

    public void super$2$removePropertyChangeListener(PropertyChangeListener listener) {
        super.removePropertyChangeListener(listener);
    }

    public void super$2$removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        super.removePropertyChangeListener(propertyName, listener);
    }

    public void super$2$repaint() {
        super.repaint();
    }

    public void super$2$repaint(int x, int y, int width, int height) {
        super.repaint(x, y, width, height);
    }

    public void super$2$repaint(long tm) {
        super.repaint(tm);
    }

    public void super$2$requestFocus() {
        super.requestFocus();
    }

    /**
     * Component's requestFocus(boolean) is protected. This public bridge widens access to it, as
     * several other bridges do for protected superclass methods.
     */
    public boolean super$2$requestFocus(boolean temporary) {
        return super.requestFocus(temporary);
    }

    public boolean super$2$requestFocusInWindow() {
        return super.requestFocusInWindow();
    }

    public boolean super$2$requestFocusInWindow(boolean temporary) {
        return super.requestFocusInWindow(temporary);
    }

    public void super$2$setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    public void super$2$setBounds(Rectangle rectangle) {
        super.setBounds(rectangle);
    }

    public void super$2$setLocation(int x, int y) {
        super.setLocation(x, y);
    }

    public void super$2$setLocation(Point point) {
        super.setLocation(point);
    }

    public void super$2$setSize(int width, int height) {
        super.setSize(width, height);
    }

    public void super$2$setSize(Dimension dimension) {
        super.setSize(dimension);
    }

    public void super$2$show() {
        super.show();
    }

    public void super$2$show(boolean visible) {
        super.show(visible);
    }

    public void super$2$transferFocus() {
        super.transferFocus();
    }

    public void super$2$transferFocusBackward() {
        super.transferFocusBackward();
    }

    public boolean super$2$action(Event event, Object what) {
        return super.action(event, what);
    }

    public void super$2$add(PopupMenu menu) {
        super.add(menu);
    }

    public void super$2$addComponentListener(ComponentListener listener) {
        super.addComponentListener(listener);
    }

    public void super$2$addFocusListener(FocusListener listener) {
        super.addFocusListener(listener);
    }

    public void super$2$addHierarchyBoundsListener(HierarchyBoundsListener listener) {
        super.addHierarchyBoundsListener(listener);
    }

    public void super$2$addHierarchyListener(HierarchyListener listener) {
        super.addHierarchyListener(listener);
    }

    public void super$2$addInputMethodListener(InputMethodListener listener) {
        super.addInputMethodListener(listener);
    }

    public void super$2$addKeyListener(KeyListener listener) {
        super.addKeyListener(listener);
    }

    public void super$2$addMouseListener(MouseListener listener) {
        super.addMouseListener(listener);
    }

    public void super$2$addMouseMotionListener(MouseMotionListener listener) {
        super.addMouseMotionListener(listener);
    }

    public void super$2$addMouseWheelListener(MouseWheelListener listener) {
        super.addMouseWheelListener(listener);
    }

    public Rectangle super$2$bounds() {
        return super.bounds();
    }

    /**
     * Also protected in Component. Returns the merged event, or null when the two events should
     * not be combined and both should be dispatched.
     */
    public AWTEvent super$2$coalesceEvents(AWTEvent existingEvent, AWTEvent newEvent) {
        return super.coalesceEvents(existingEvent, newEvent);
    }

    public void super$2$disable() {
        super.disable();
    }

    /**
     * Takes a bit mask built from the AWTEvent mask constants. Disabling a type stops its
     * processEvent dispatch even if listeners are registered.
     */
    public void super$2$disableEvents(long eventsToDisable) {
        super.disableEvents(eventsToDisable);
    }

    public void super$2$dispatchEvent(AWTEvent event) {
        super.dispatchEvent(event);
    }

    public void super$2$enableEvents(long eventsToEnable) {
        super.enableEvents(eventsToEnable);
    }

    public void super$2$enableInputMethods(boolean enable) {
        super.enableInputMethods(enable);
    }

    public Color super$2$getBackground() {
        return super.getBackground();
    }

    /**
     * Throws IllegalArgumentException for a negative width or height. Component's own version
     * returns -1, meaning no baseline.
     */
    public int super$2$getBaseline(int width, int height) {
        return super.getBaseline(width, height);
    }

    public Component.BaselineResizeBehavior super$2$getBaselineResizeBehavior() {
        return super.getBaselineResizeBehavior();
    }

    public ColorModel super$2$getColorModel() {
        return super.getColorModel();
    }

    public ComponentListener[] super$2$getComponentListeners() {
        return super.getComponentListeners();
    }

    public ComponentOrientation super$2$getComponentOrientation() {
        return super.getComponentOrientation();
    }

    public Cursor super$2$getCursor() {
        return super.getCursor();
    }

    public DropTarget super$2$getDropTarget() {
        return super.getDropTarget();
    }

    public Container super$2$getFocusCycleRootAncestor() {
        return super.getFocusCycleRootAncestor();
    }

    public FocusListener[] super$2$getFocusListeners() {
        return super.getFocusListeners();
    }

    public boolean super$2$getFocusTraversalKeysEnabled() {
        return super.getFocusTraversalKeysEnabled();
    }

    public Font super$2$getFont() {
        return super.getFont();
    }

    public FontMetrics super$2$getFontMetrics(Font font) {
        return super.getFontMetrics(font);
    }

    public Color super$2$getForeground() {
        return super.getForeground();
    }

    public GraphicsConfiguration super$2$getGraphicsConfiguration() {
        return super.getGraphicsConfiguration();
    }

    public int super$2$getHeight() {
        return super.getHeight();
    }

    public HierarchyBoundsListener[] super$2$getHierarchyBoundsListeners() {
        return super.getHierarchyBoundsListeners();
    }

    public HierarchyListener[] super$2$getHierarchyListeners() {
        return super.getHierarchyListeners();
    }

    public boolean super$2$getIgnoreRepaint() {
        return super.getIgnoreRepaint();
    }

    public InputContext super$2$getInputContext() {
        return super.getInputContext();
    }

    public InputMethodListener[] super$2$getInputMethodListeners() {
        return super.getInputMethodListeners();
    }

    public InputMethodRequests super$2$getInputMethodRequests() {
        return super.getInputMethodRequests();
    }

    public KeyListener[] super$2$getKeyListeners() {
        return super.getKeyListeners();
    }

    /**
     * Throws IllegalComponentStateException when the component is not showing on screen.
     */
    public Point super$2$getLocationOnScreen() {
        return super.getLocationOnScreen();
    }

    public MouseListener[] super$2$getMouseListeners() {
        return super.getMouseListeners();
    }

    public MouseMotionListener[] super$2$getMouseMotionListeners() {
        return super.getMouseMotionListeners();
    }

    /**
     * Returns null when the pointer is not over this component, and throws HeadlessException in a
     * headless environment.
     */
    public Point super$2$getMousePosition() {
        return super.getMousePosition();
    }

    public MouseWheelListener[] super$2$getMouseWheelListeners() {
        return super.getMouseWheelListeners();
    }

    public String super$2$getName() {
        return super.getName();
    }

    public Container super$2$getParent() {
        return super.getParent();
    }

    public Toolkit super$2$getToolkit() {
        return super.getToolkit();
    }

    /**
     * The AWT tree lock that guards component hierarchy and layout changes; code that walks or
     * edits the hierarchy synchronizes on it.
     */
    public Object super$2$getTreeLock() {
        return super.getTreeLock();
    }

    public int super$2$getWidth() {
        return super.getWidth();
    }

    public int super$2$getX() {
        return super.getX();
    }

    public int super$2$getY() {
        return super.getY();
    }

    public boolean super$2$gotFocus(Event event, Object what) {
        return super.gotFocus(event, what);
    }

    public boolean super$2$handleEvent(Event event) {
        return super.handleEvent(event);
    }

    public boolean super$2$hasFocus() {
        return super.hasFocus();
    }

    public void super$2$hide() {
        super.hide();
    }

    /**
     * Returns false once the flags report the whole image loaded or an error or abort, which tells
     * the image producer to stop sending updates.
     */
    public boolean super$2$imageUpdate(Image image, int infoflags, int x, int y, int width, int height) {
        return super.imageUpdate(image, infoflags, x, y, width, height);
    }

    public boolean super$2$inside(int x, int y) {
        return super.inside(x, y);
    }

    public boolean super$2$isBackgroundSet() {
        return super.isBackgroundSet();
    }

    public boolean super$2$isCursorSet() {
        return super.isCursorSet();
    }

    public boolean super$2$isDisplayable() {
        return super.isDisplayable();
    }

    public boolean super$2$isDoubleBuffered() {
        return super.isDoubleBuffered();
    }

    public boolean super$2$isEnabled() {
        return super.isEnabled();
    }

    public boolean super$2$isFocusOwner() {
        return super.isFocusOwner();
    }

    public boolean super$2$isFocusTraversable() {
        return super.isFocusTraversable();
    }

    public boolean super$2$isFocusable() {
        return super.isFocusable();
    }

    public boolean super$2$isFontSet() {
        return super.isFontSet();
    }

    public boolean super$2$isForegroundSet() {
        return super.isForegroundSet();
    }

    public boolean super$2$isLightweight() {
        return super.isLightweight();
    }

    public boolean super$2$isMaximumSizeSet() {
        return super.isMaximumSizeSet();
    }

    public boolean super$2$isMinimumSizeSet() {
        return super.isMinimumSizeSet();
    }

    public boolean super$2$isOpaque() {
        return super.isOpaque();
    }

    public boolean super$2$isPreferredSizeSet() {
        return super.isPreferredSizeSet();
    }

    public boolean super$2$isShowing() {
        return super.isShowing();
    }

    public boolean super$2$isValid() {
        return super.isValid();
    }

    public boolean super$2$isVisible() {
        return super.isVisible();
    }

    /**
     * Component's defaults for these Event-style handlers return false, meaning the event was not
     * handled and should propagate.
     */
    public boolean super$2$keyDown(Event event, int key) {
        return super.keyDown(event, key);
    }

    public boolean super$2$keyUp(Event event, int key) {
        return super.keyUp(event, key);
    }

    public Point super$2$location() {
        return super.location();
    }

    public boolean super$2$lostFocus(Event event, Object what) {
        return super.lostFocus(event, what);
    }

    public boolean super$2$mouseDown(Event event, int x, int y) {
        return super.mouseDown(event, x, y);
    }

    public boolean super$2$mouseDrag(Event event, int x, int y) {
        return super.mouseDrag(event, x, y);
    }

    public boolean super$2$mouseEnter(Event event, int x, int y) {
        return super.mouseEnter(event, x, y);
    }

    public boolean super$2$mouseExit(Event event, int x, int y) {
        return super.mouseExit(event, x, y);
    }

    public boolean super$2$mouseMove(Event event, int x, int y) {
        return super.mouseMove(event, x, y);
    }

    public boolean super$2$mouseUp(Event event, int x, int y) {
        return super.mouseUp(event, x, y);
    }

    public void super$2$move(int x, int y) {
        super.move(x, y);
    }

    public void super$2$nextFocus() {
        super.nextFocus();
    }

    public void super$2$paintAll(Graphics graphics) {
        super.paintAll(graphics);
    }

    public boolean super$2$postEvent(Event event) {
        return super.postEvent(event);
    }

    public void super$2$printAll(Graphics graphics) {
        super.printAll(graphics);
    }

    /**
     * The processXxxEvent methods deliver events only to listeners registered for that type. They
     * are reached only when that event type is enabled, either by adding a listener or through
     * enableEvents.
     */
    public void super$2$processComponentEvent(ComponentEvent event) {
        super.processComponentEvent(event);
    }

    public void super$2$processFocusEvent(FocusEvent event) {
        super.processFocusEvent(event);
    }

    public void super$2$processHierarchyBoundsEvent(HierarchyEvent event) {
        super.processHierarchyBoundsEvent(event);
    }

    public void super$2$processHierarchyEvent(HierarchyEvent event) {
        super.processHierarchyEvent(event);
    }

    public void super$2$processInputMethodEvent(InputMethodEvent event) {
        super.processInputMethodEvent(event);
    }

    public void super$2$processKeyEvent(KeyEvent event) {
        super.processKeyEvent(event);
    }

    public void super$2$processMouseEvent(MouseEvent event) {
        super.processMouseEvent(event);
    }

    public void super$2$processMouseMotionEvent(MouseEvent event) {
        super.processMouseMotionEvent(event);
    }

    public void super$2$processMouseWheelEvent(MouseWheelEvent event) {
        super.processMouseWheelEvent(event);
    }

    /**
     * Removes a popup menu that was attached with add(PopupMenu).
     */
    public void super$2$remove(MenuComponent component) {
        super.remove(component);
    }

    public void super$2$removeComponentListener(ComponentListener listener) {
        super.removeComponentListener(listener);
    }

    public void super$2$removeFocusListener(FocusListener listener) {
        super.removeFocusListener(listener);
    }

    public void super$2$removeHierarchyBoundsListener(HierarchyBoundsListener listener) {
        super.removeHierarchyBoundsListener(listener);
    }

    public void super$2$removeHierarchyListener(HierarchyListener listener) {
        super.removeHierarchyListener(listener);
    }

    public void super$2$removeInputMethodListener(InputMethodListener listener) {
        super.removeInputMethodListener(listener);
    }

    public void super$2$removeKeyListener(KeyListener listener) {
        super.removeKeyListener(listener);
    }

    public void super$2$removeMouseListener(MouseListener listener) {
        super.removeMouseListener(listener);
    }

    public void super$2$removeMouseMotionListener(MouseMotionListener listener) {
        super.removeMouseMotionListener(listener);
    }

    public void super$2$removeMouseWheelListener(MouseWheelListener listener) {
        super.removeMouseWheelListener(listener);
    }

    public void super$2$reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
    }

    public void super$2$revalidate() {
        super.revalidate();
    }

    public void super$2$setBackground(Color color) {
        super.setBackground(color);
    }

    public void super$2$setComponentOrientation(ComponentOrientation orientation) {
        super.setComponentOrientation(orientation);
    }

    public void super$2$setCursor(Cursor cursor) {
        super.setCursor(cursor);
    }

    public void super$2$setDropTarget(DropTarget target) {
        super.setDropTarget(target);
    }

    public void super$2$setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void super$2$setFocusTraversalKeysEnabled(boolean enabled) {
        super.setFocusTraversalKeysEnabled(enabled);
    }

    public void super$2$setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }

    public void super$2$setForeground(Color color) {
        super.setForeground(color);
    }

    public void super$2$setIgnoreRepaint(boolean ignoreRepaint) {
        super.setIgnoreRepaint(ignoreRepaint);
    }

    public void super$2$setLocale(Locale locale) {
        super.setLocale(locale);
    }

    public void super$2$setMaximumSize(Dimension dimension) {
        super.setMaximumSize(dimension);
    }

    public void super$2$setMinimumSize(Dimension dimension) {
        super.setMinimumSize(dimension);
    }

    public void super$2$setName(String name) {
        super.setName(name);
    }

    public void super$2$setPreferredSize(Dimension dimension) {
        super.setPreferredSize(dimension);
    }

    public void super$2$setVisible(boolean visible) {
        super.setVisible(visible);
    }

    public Dimension super$2$size() {
        return super.size();
    }

    public String super$2$toString() {
        return super.toString();
    }

    public void super$2$transferFocusUpCycle() {
        super.transferFocusUpCycle();
    }

    /**
     * Group 3 bridges java.awt.Container methods. add returns the same component it was given. A
     * component that already has a parent is removed from that parent first, and adding an
     * ancestor of this container throws IllegalArgumentException.
     */
    public Component super$3$add(Component component) {
        return super.add(component);
    }

    /**
     * An index of -1 appends. Any other index outside 0 to getComponentCount() throws
     * IllegalArgumentException.
     */
    public Component super$3$add(Component component, int index) {
        return super.add(component, index);
    }

    public Component super$3$add(String name, Component component) {
        return super.add(name, component);
    }

    public void super$3$add(Component component, Object constraints) {
        super.add(component, constraints);
    }

    public void super$3$add(Component component, Object constraints, int index) {
        super.add(component, constraints, index);
    }

    public void super$3$addPropertyChangeListener(PropertyChangeListener listener) {
        super.addPropertyChangeListener(listener);
    }

    public void super$3$addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        super.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * findComponentAt descends through nested containers to the deepest visible component.
     * getComponentAt, bridged below, stops at an immediate child.
     */
    public Component super$3$findComponentAt(int x, int y) {
        return super.findComponentAt(x, y);
    }

    public Component super$3$findComponentAt(Point point) {
        return super.findComponentAt(point);
    }

    public Component super$3$getComponentAt(int x, int y) {
        return super.getComponentAt(x, y);
    }

    public Component super$3$getComponentAt(Point point) {
        return super.getComponentAt(point);
    }

    public boolean super$3$isFocusCycleRoot() {
        return super.isFocusCycleRoot();
    }

    public boolean super$3$isFocusCycleRoot(Container container) {
        return super.isFocusCycleRoot(container);
    }

    /**
     * Like list(out), but each line is indented by the given number of spaces, which nested
     * containers use to show depth.
     */
    public void super$3$list(PrintStream out, int indent) {
        super.list(out, indent);
    }

    public void super$3$list(PrintWriter out, int indent) {
        super.list(out, indent);
    }

    public void super$3$addContainerListener(ContainerListener listener) {
        super.addContainerListener(listener);
    }

    public void super$3$applyComponentOrientation(ComponentOrientation orientation) {
        super.applyComponentOrientation(orientation);
    }

    public boolean super$3$areFocusTraversalKeysSet(int id) {
        return super.areFocusTraversalKeysSet(id);
    }

    public int super$3$countComponents() {
        return super.countComponents();
    }

    public void super$3$deliverEvent(Event event) {
        super.deliverEvent(event);
    }

    public void super$3$doLayout() {
        super.doLayout();
    }

    public float super$3$getAlignmentX() {
        return super.getAlignmentX();
    }

    public float super$3$getAlignmentY() {
        return super.getAlignmentY();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when the index is not in the range 0 to
     * getComponentCount() minus 1.
     */
    public Component super$3$getComponent(int index) {
        return super.getComponent(index);
    }

    public int super$3$getComponentCount() {
        return super.getComponentCount();
    }

    /**
     * Returns -1 when the component is null or not a child of this container.
     */
    public int super$3$getComponentZOrder(Component component) {
        return super.getComponentZOrder(component);
    }

    public Component[] super$3$getComponents() {
        return super.getComponents();
    }

    public ContainerListener[] super$3$getContainerListeners() {
        return super.getContainerListeners();
    }

    public Set super$3$getFocusTraversalKeys(int id) {
        return super.getFocusTraversalKeys(id);
    }

    public FocusTraversalPolicy super$3$getFocusTraversalPolicy() {
        return super.getFocusTraversalPolicy();
    }

    public Insets super$3$getInsets() {
        return super.getInsets();
    }

    public LayoutManager super$3$getLayout() {
        return super.getLayout();
    }

    /**
     * Throws ClassCastException when the class does not extend java.util.EventListener.
     */
    public Object[] super$3$getListeners(Class listenerType) {
        return super.getListeners(listenerType);
    }

    public Dimension super$3$getMaximumSize() {
        return super.getMaximumSize();
    }

    public Dimension super$3$getMinimumSize() {
        return super.getMinimumSize();
    }

    /**
     * With allowChildren true, a pointer over a child component still yields a position; with
     * false, only the container's own area counts.
     */
    public Point super$3$getMousePosition(boolean allowChildren) {
        return super.getMousePosition(allowChildren);
    }

    public Dimension super$3$getPreferredSize() {
        return super.getPreferredSize();
    }

    public Insets super$3$insets() {
        return super.insets();
    }

    public void super$3$invalidate() {
        super.invalidate();
    }

    public boolean super$3$isAncestorOf(Component component) {
        return super.isAncestorOf(component);
    }

    public boolean super$3$isFocusTraversalPolicyProvider() {
        return super.isFocusTraversalPolicyProvider();
    }

    public boolean super$3$isFocusTraversalPolicySet() {
        return super.isFocusTraversalPolicySet();
    }

    public void super$3$layout() {
        super.layout();
    }

    public Component super$3$locate(int x, int y) {
        return super.locate(x, y);
    }

    public Dimension super$3$minimumSize() {
        return super.minimumSize();
    }

    public void super$3$paint(Graphics graphics) {
        super.paint(graphics);
    }

    public void super$3$paintComponents(Graphics graphics) {
        super.paintComponents(graphics);
    }

    public Dimension super$3$preferredSize() {
        return super.preferredSize();
    }

    public void super$3$print(Graphics graphics) {
        super.print(graphics);
    }

    public void super$3$printComponents(Graphics graphics) {
        super.printComponents(graphics);
    }

    public void super$3$processContainerEvent(ContainerEvent event) {
        super.processContainerEvent(event);
    }

    /**
     * Routes each event by its class to the matching processXxxEvent method, such as
     * processContainerEvent for container events.
     */
    public void super$3$processEvent(AWTEvent event) {
        super.processEvent(event);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when the index is not that of an existing child.
     */
    public void super$3$remove(int index) {
        super.remove(index);
    }

    public void super$3$removeAll() {
        super.removeAll();
    }

    public void super$3$removeContainerListener(ContainerListener listener) {
        super.removeContainerListener(listener);
    }

    public void super$3$removeNotify() {
        super.removeNotify();
    }

    /**
     * The component must already be a child. The index must lie within the child range, or an
     * IllegalArgumentException is thrown.
     */
    public void super$3$setComponentZOrder(Component component, int index) {
        super.setComponentZOrder(component, index);
    }

    public void super$3$setFocusCycleRoot(boolean focusCycleRoot) {
        super.setFocusCycleRoot(focusCycleRoot);
    }

    /**
     * The id must be one of the KeyboardFocusManager traversal-key constants, otherwise an
     * IllegalArgumentException is thrown.
     */
    public void super$3$setFocusTraversalKeys(int id, Set keystrokes) {
        super.setFocusTraversalKeys(id, keystrokes);
    }

    public void super$3$setFocusTraversalPolicy(FocusTraversalPolicy policy) {
        super.setFocusTraversalPolicy(policy);
    }

    public void super$3$setFocusTraversalPolicyProvider(boolean provider) {
        super.setFocusTraversalPolicyProvider(provider);
    }

    public void super$3$setFont(Font font) {
        super.setFont(font);
    }

    public void super$3$transferFocusDownCycle() {
        super.transferFocusDownCycle();
    }

    public void super$3$validate() {
        super.validate();
    }

    public void super$3$validateTree() {
        super.validateTree();
    }

    /**
     * Group 4 holds a single bridge, to java.awt.Panel's addNotify, which creates the native peer
     * when the panel becomes displayable.
     */
    public void super$4$addNotify() {
        super.addNotify();
    }

    /**
     * Group 5 bridges java.applet.Applet methods. The audio, image and play calls resolve through
     * the applet context the stub supplies.
     */
    public AudioClip super$5$getAudioClip(URL url) {
        return super.getAudioClip(url);
    }

    public AudioClip super$5$getAudioClip(URL url, String name) {
        return super.getAudioClip(url, name);
    }

    public Image super$5$getImage(URL url) {
        return super.getImage(url);
    }

    /**
     * The name is resolved relative to the URL. The call returns at once, and the image data is
     * loaded later as it is drawn.
     */
    public Image super$5$getImage(URL url, String name) {
        return super.getImage(url, name);
    }

    public void super$5$play(URL url) {
        super.play(url);
    }

    public void super$5$play(URL url, String name) {
        super.play(url, name);
    }

    public void super$5$resize(int width, int height) {
        super.resize(width, height);
    }

    public void super$5$resize(Dimension dimension) {
        super.resize(dimension);
    }

    public void super$5$destroy() {
        super.destroy();
    }

    public AppletContext super$5$getAppletContext() {
        return super.getAppletContext();
    }

    public String super$5$getAppletInfo() {
        return super.getAppletInfo();
    }

    public URL super$5$getCodeBase() {
        return super.getCodeBase();
    }

    public URL super$5$getDocumentBase() {
        return super.getDocumentBase();
    }

    public Locale super$5$getLocale() {
        return super.getLocale();
    }

    /**
     * Reads the parameter from the applet stub; it returns null when the host supplied no
     * parameter with that name.
     */
    public String super$5$getParameter(String name) {
        return super.getParameter(name);
    }

    public String[][] super$5$getParameterInfo() {
        return super.getParameterInfo();
    }

    /**
     * Applet's own init does nothing; it reaches none of this class's console handling.
     */
    public void super$5$init() {
        super.init();
    }

    public boolean super$5$isActive() {
        return super.isActive();
    }

    public boolean super$5$isValidateRoot() {
        return super.isValidateRoot();
    }

    public void super$5$setStub(AppletStub stub) {
        super.setStub(stub);
    }

    public void super$5$showStatus(String message) {
        super.showStatus(message);
    }

    /**
     * This bridge and the stop bridge below reach Applet's own start and stop, skipping this
     * class's overrides. Calling them neither creates nor exits a console.
     */
    public void super$5$start() {
        super.start();
    }

    public void super$5$stop() {
        super.stop();
    }

    /**
     * Group 6 bridges javax.swing.JApplet methods. With root-pane checking enabled, JApplet's
     * addImpl adds children to the content pane instead of to the applet itself.
     */
    public void super$6$addImpl(Component component, Object constraints, int index) {
        super.addImpl(component, constraints, index);
    }

    /**
     * Protected in JApplet. JApplet's constructor calls it to build the root pane that holds the
     * content, layered and glass panes.
     */
    public JRootPane super$6$createRootPane() {
        return super.createRootPane();
    }

    public AccessibleContext super$6$getAccessibleContext() {
        return super.getAccessibleContext();
    }

    public Container super$6$getContentPane() {
        return super.getContentPane();
    }

    public Component super$6$getGlassPane() {
        return super.getGlassPane();
    }

    public Graphics super$6$getGraphics() {
        return super.getGraphics();
    }

    public JMenuBar super$6$getJMenuBar() {
        return super.getJMenuBar();
    }

    public JLayeredPane super$6$getLayeredPane() {
        return super.getLayeredPane();
    }

    public JRootPane super$6$getRootPane() {
        return super.getRootPane();
    }

    public TransferHandler super$6$getTransferHandler() {
        return super.getTransferHandler();
    }

    /**
     * When this returns true, add and setLayout calls are forwarded to the content pane.
     */
    public boolean super$6$isRootPaneCheckingEnabled() {
        return super.isRootPaneCheckingEnabled();
    }

    public String super$6$paramString() {
        return super.paramString();
    }

    /**
     * Unless the component is the root pane, JApplet forwards the removal to the content pane.
     */
    public void super$6$remove(Component component) {
        super.remove(component);
    }

    public void super$6$repaint(long tm, int x, int y, int width, int height) {
        super.repaint(tm, x, y, width, height);
    }

    /**
     * A null content pane is rejected with IllegalComponentStateException by the root pane.
     */
    public void super$6$setContentPane(Container container) {
        super.setContentPane(container);
    }

    public void super$6$setGlassPane(Component component) {
        super.setGlassPane(component);
    }

    public void super$6$setJMenuBar(JMenuBar bar) {
        super.setJMenuBar(bar);
    }

    public void super$6$setLayeredPane(JLayeredPane pane) {
        super.setLayeredPane(pane);
    }

    /**
     * With root-pane checking enabled, the layout is set on the content pane, not on the applet
     * itself.
     */
    public void super$6$setLayout(LayoutManager manager) {
        super.setLayout(manager);
    }

    public void super$6$setRootPane(JRootPane pane) {
        super.setRootPane(pane);
    }

    public void super$6$setRootPaneCheckingEnabled(boolean enabled) {
        super.setRootPaneCheckingEnabled(enabled);
    }

    public void super$6$setTransferHandler(TransferHandler handler) {
        super.setTransferHandler(handler);
    }

    /**
     * JApplet's update calls paint directly, without clearing the background first.
     */
    public void super$6$update(Graphics graphics) {
        super.update(graphics);
    }


}
