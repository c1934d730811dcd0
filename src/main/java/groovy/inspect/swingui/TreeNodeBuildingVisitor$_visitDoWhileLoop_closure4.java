/*
 * Sends one argument on to visitDoWhileLoop as implemented by CodeVisitorSupport, invoked on the
 * closure's this-object through ScriptBytecodeAdapter, bypassing any override in the object's
 * class. The constructor stores the this-object, doCall gets it back and forwards the argument,
 * and the zero-argument doCall does the same with null. Static state is just a softly held
 * call-site cache and a cached ClassInfo.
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

/**
 * Closure that passes its argument on to the superclass implementation of
 * visitDoWhileLoop on the enclosing visitor.
 *
 * @see org.codehaus.groovy.ast.CodeVisitorSupport
 */
class TreeNodeBuildingVisitor$_visitDoWhileLoop_closure4 extends Closure implements GeneratedClosure {
    /**
     * May be cleared by the garbage collector under memory pressure; the getter then builds a new
     * cache.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    static {
        __$swapInit();
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Without an argument, null is forwarded to the super method.
        return this.doCall((Object)null);
    }

    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        Object thisObject = this.getThisObject();
        Object[] args = new Object[]{it};
        // Throws ClassCastException if the this-object is not a GroovyObject; the super method's
        // return value or exception passes through untouched.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject)thisObject, "visitDoWhileLoop", args);
    }

    private static CallSiteArray $createCallSiteArray() {
        Class closureClass = TreeNodeBuildingVisitor$_visitDoWhileLoop_closure4.class;
        String[] names = new String[0];
        return new CallSiteArray(closureClass, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray callSites;
        // A fresh array is made when no cache exists yet or its soft referent is gone.
        if (reference == null || (callSites = (CallSiteArray) reference.get()) == null) {
            callSites = $createCallSiteArray();
            $callSiteArray = new SoftReference(callSites);
        }

        return callSites.array;
    }

    public TreeNodeBuildingVisitor$_visitDoWhileLoop_closure4(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // Building and then nulling the field leaves nothing cached, so the next access rebuilds.
        $callSiteArray = null;
    }

    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclass instances use initMetaClass because the ClassInfo cached here belongs to this
        // exact class only.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitDoWhileLoop_closure4.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo classInfo = $staticClassInfo;
            if (classInfo == null) {
                Class currentClass = this.getClass();
                classInfo = ClassInfo.getClassInfo(currentClass);
                $staticClassInfo = classInfo;
            }

            return classInfo.getMetaClass();
        }
    }
}
