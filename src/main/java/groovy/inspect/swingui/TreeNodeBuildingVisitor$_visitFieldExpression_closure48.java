/*
 * Passes one argument to visitFieldExpression as implemented on CodeVisitorSupport, called on the
 * closure's this-object via ScriptBytecodeAdapter, so an override in the object's class is not
 * taken. The constructor stores the this-object, doCall gets it and forwards the argument, and the
 * zero-argument doCall uses the same route with null. Static state is only a softly held call-site
 * cache and a cached ClassInfo.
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
 * visitFieldExpression on the enclosing visitor.
 *
 * @see org.codehaus.groovy.ast.CodeVisitorSupport
 */
class TreeNodeBuildingVisitor$_visitFieldExpression_closure48 extends Closure implements GeneratedClosure {
    /**
     * Can be cleared by the garbage collector under memory pressure; the getter then creates a new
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
        // Called without an argument, the super method receives null.
        return this.doCall((Object)null);
    }

    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        Object thisObject = this.getThisObject();
        Object[] args = new Object[]{it};
        // The this-object must be a GroovyObject, or the cast throws ClassCastException; the super
        // method's result or exception goes back unchanged.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject)thisObject, "visitFieldExpression", args);
    }

    private static CallSiteArray $createCallSiteArray() {
        Class closureClass = TreeNodeBuildingVisitor$_visitFieldExpression_closure48.class;
        String[] names = new String[0];
        return new CallSiteArray(closureClass, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray callSites;
        // Reading the referent once keeps a concurrent clear from turning the cached value into
        // null after the check.
        if (reference == null || (callSites = (CallSiteArray) reference.get()) == null) {
            callSites = $createCallSiteArray();
            $callSiteArray = new SoftReference(callSites);
        }

        return callSites.array;
    }

    public TreeNodeBuildingVisitor$_visitFieldExpression_closure48(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // The field is nulled after the build, so the next access starts from a fresh array.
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
        // The ClassInfo cache fits only this exact class, so subclass instances obtain their
        // metaclass from initMetaClass.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitFieldExpression_closure48.class) {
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
