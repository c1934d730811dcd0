/*
 * Turns one super call into a closure. Invoking it runs the CodeVisitorSupport version of
 * visitSwitch on the closure's this-object and bypasses any override in that object's class. The
 * argument-free doCall passes null as the statement. The class keeps its call-site cache in a
 * static soft reference, creates it on demand, and sets it back to null during swap-init.
 */
package groovy.inspect.swingui;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.ast.CodeVisitorSupport;
import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

class TreeNodeBuildingVisitor$_visitSwitch_closure11 extends Closure implements GeneratedClosure {
    /**
     * A soft reference lets memory pressure reclaim the cache. Readers recreate it whenever they
     * find it missing.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    private static CallSiteArray $createCallSiteArray() {
        final Class<TreeNodeBuildingVisitor$_visitSwitch_closure11> c = TreeNodeBuildingVisitor$_visitSwitch_closure11.class;
        String[] ss = new String[0];
        return new CallSiteArray(c, ss);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference;
        CallSiteArray array;

        reference = $callSiteArray;

        // The get() is evaluated only when a reference is present. A null result from get() sends
        // control into the rebuild branch.
        if (reference == null || (array = (CallSiteArray) reference.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<CallSiteArray>(array);
        }
        return array.array;
    }

    public TreeNodeBuildingVisitor$_visitSwitch_closure11(Object owner, Object thisObject) {
        super(owner, thisObject);

        // The site array is fetched right after super() so the call-site cache exists when the closure
        // is built.
        $getCallSiteArray();

    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }

    public Object doCall(Object statement) throws Throwable {
        $getCallSiteArray();
        // Packs the statement into a single-element array and dispatches to the superclass method.
        // A this-object that is not a GroovyObject raises ClassCastException.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitSwitch", new Object[]{statement});
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // The fetch runs before the clear, so the field is null afterwards and the next access
        // builds a new array.
        $callSiteArray = null;
    }

    static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    protected MetaClass $getStaticMetaClass() {
        if (getClass() != TreeNodeBuildingVisitor$_visitSwitch_closure11.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        // The ClassInfo is fetched once and stored in a static field, so repeated metaclass
        // requests skip the lookup.
        ClassInfo info = $staticClassInfo;
        if (info == null) {
            info = ClassInfo.getClassInfo(getClass());
            $staticClassInfo = info;
        }
        return info.getMetaClass();
    }

    static {
        // Runs at class load, so the cache is empty until the first constructor fetches it.
        __$swapInit();
    }

}
