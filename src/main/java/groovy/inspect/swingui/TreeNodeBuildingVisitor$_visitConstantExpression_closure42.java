/*
 * Forwards one argument to visitConstantExpression as resolved from CodeVisitorSupport rather than
 * from the this-object's own class, using ScriptBytecodeAdapter for the dispatch. The constructor
 * stores the this-object, doCall reads it back, and the zero-argument doCall takes the same path
 * with null. The only static state is a softly held call-site cache and a cached ClassInfo, and
 * neither changes what gets forwarded.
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
 * visitConstantExpression on the enclosing visitor.
 *
 * @see org.codehaus.groovy.ast.CodeVisitorSupport
 */
class TreeNodeBuildingVisitor$_visitConstantExpression_closure42 extends Closure implements GeneratedClosure {
    /**
     * Held softly, so memory pressure may clear it; $getCallSiteArray rebuilds it whenever the
     * reference or its referent is null.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    static {
        __$swapInit();
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // A call with no argument passes null on to the super method.
        return this.doCall((Object)null);
    }

    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        Object thisObject = this.getThisObject();
        Object[] args = new Object[]{it};
        // Throws ClassCastException unless the this-object is a GroovyObject; the super method's
        // result or exception reaches the caller unchanged.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject)thisObject, "visitConstantExpression", args);
    }

    private static CallSiteArray $createCallSiteArray() {
        Class closureClass = TreeNodeBuildingVisitor$_visitConstantExpression_closure42.class;
        String[] names = new String[0];
        return new CallSiteArray(closureClass, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray callSites;
        // Reading get() once into callSites means the referent cannot be cleared between the test
        // and its use.
        if (reference == null || (callSites = (CallSiteArray) reference.get()) == null) {
            callSites = $createCallSiteArray();
            $callSiteArray = new SoftReference(callSites);
        }

        return callSites.array;
    }

    public TreeNodeBuildingVisitor$_visitConstantExpression_closure42(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // Dropping the cache right after building it makes the next access create a fresh one.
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
        // A subclass instance gets its metaclass from initMetaClass, because the cached ClassInfo
        // describes only this exact class.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitConstantExpression_closure42.class) {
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
