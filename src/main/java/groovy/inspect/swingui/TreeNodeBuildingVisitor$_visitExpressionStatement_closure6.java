/*
 * Forwards a single argument to CodeVisitorSupport's visitExpressionStatement, invoked on the
 * closure's this-object through ScriptBytecodeAdapter, so an override in the object's class is
 * passed over. The constructor holds the this-object, doCall retrieves it and passes the argument
 * on, and the zero-argument doCall takes the same path with null. Only a soft call-site cache and
 * a cached ClassInfo are kept as static state.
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
 * visitExpressionStatement on the enclosing visitor.
 *
 * @see org.codehaus.groovy.ast.CodeVisitorSupport
 */
class TreeNodeBuildingVisitor$_visitExpressionStatement_closure6 extends Closure implements GeneratedClosure {
    /**
     * Soft, so it may be reclaimed when memory runs low; $getCallSiteArray rebuilds it when
     * missing.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    static {
        __$swapInit();
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // The no-argument call forwards null as its argument.
        return this.doCall((Object)null);
    }

    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        Object thisObject = this.getThisObject();
        Object[] args = new Object[]{it};
        // ClassCastException if the this-object is not a GroovyObject; otherwise the super
        // method's value or exception returns directly to the caller.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject)thisObject, "visitExpressionStatement", args);
    }

    private static CallSiteArray $createCallSiteArray() {
        Class closureClass = TreeNodeBuildingVisitor$_visitExpressionStatement_closure6.class;
        String[] names = new String[0];
        return new CallSiteArray(closureClass, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray callSites;
        // Rebuilds when no reference exists yet or the garbage collector has cleared its referent.
        if (reference == null || (callSites = (CallSiteArray) reference.get()) == null) {
            callSites = $createCallSiteArray();
            $callSiteArray = new SoftReference(callSites);
        }

        return callSites.array;
    }

    public TreeNodeBuildingVisitor$_visitExpressionStatement_closure6(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // Nulling the field just after building means the first later access creates a fresh
        // cache.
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
        // A subclass instance goes through initMetaClass, because the ClassInfo cached here
        // describes only this exact class.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitExpressionStatement_closure6.class) {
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
