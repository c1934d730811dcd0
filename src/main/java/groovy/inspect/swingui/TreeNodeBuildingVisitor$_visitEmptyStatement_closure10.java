/*
 * Relays one argument to visitEmptyStatement as defined on CodeVisitorSupport, called on the
 * closure's this-object by ScriptBytecodeAdapter, so an override in that object's class is not
 * reached. The constructor saves the this-object, doCall reads it and forwards the argument, and
 * the zero-argument doCall follows the same path with null. The static fields cache only call
 * sites, softly held, and this class's ClassInfo.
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
 * visitEmptyStatement on the enclosing visitor.
 *
 * @see org.codehaus.groovy.ast.CodeVisitorSupport
 */
class TreeNodeBuildingVisitor$_visitEmptyStatement_closure10 extends Closure implements GeneratedClosure {
    /**
     * Held through a soft reference that memory pressure may clear; the getter recreates the cache
     * afterwards.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    static {
        __$swapInit();
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // No argument means null is handed to the super method.
        return this.doCall((Object)null);
    }

    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        Object thisObject = this.getThisObject();
        Object[] args = new Object[]{it};
        // The cast rejects a this-object that is not a GroovyObject with ClassCastException; the
        // result or exception from the super method is passed back unchanged.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject)thisObject, "visitEmptyStatement", args);
    }

    private static CallSiteArray $createCallSiteArray() {
        Class closureClass = TreeNodeBuildingVisitor$_visitEmptyStatement_closure10.class;
        String[] names = new String[0];
        return new CallSiteArray(closureClass, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray callSites;
        // Fetching the referent once avoids losing it between the null check and the return.
        if (reference == null || (callSites = (CallSiteArray) reference.get()) == null) {
            callSites = $createCallSiteArray();
            $callSiteArray = new SoftReference(callSites);
        }

        return callSites.array;
    }

    public TreeNodeBuildingVisitor$_visitEmptyStatement_closure10(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // Leaves the cache empty after building it, so the next access creates a new one.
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
        // Only instances of exactly this class share the cached ClassInfo; a subclass goes to
        // initMetaClass.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitEmptyStatement_closure10.class) {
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
