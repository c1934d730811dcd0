/*
 * Wraps one call for a Groovy visitor: invoking the closure with an argument runs
 * CodeVisitorSupport's visitArgumentlistExpression on the closure's this-object, skipping any
 * override that object declares, and returns its result. The no-argument form passes null through
 * the same path. Two static caches support the Groovy runtime: a ClassInfo for the meta-class
 * lookup and a softly held call-site array, which here has no entries.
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

class TreeNodeBuildingVisitor$_visitArgumentlistExpression_closure51 extends Closure implements GeneratedClosure {

    /**
     * thisObject must be a GroovyObject, because doCall casts it without a check and would throw
     * ClassCastException otherwise.
     */
    public TreeNodeBuildingVisitor$_visitArgumentlistExpression_closure51(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        // Passing CodeVisitorSupport.class as the sender makes dispatch start at that class, so
        // the visitor's own visitArgumentlistExpression is not re-entered; the argument travels as
        // a one-element array.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitArgumentlistExpression", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }
    
    protected MetaClass $getStaticMetaClass() {
        // A subclass of this closure gets its meta-class from initMetaClass instead of sharing
        // this class's cached ClassInfo.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitArgumentlistExpression_closure51.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;
            if (localClassInfo == null) {
                $staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return localClassInfo.getMetaClass();
        }
    }    
    
    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;

    private static SoftReference $callSiteArray;

    static {
        __$swapInit();
    }
    
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[]{};
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitArgumentlistExpression_closure51.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // The field is read once into a local, so the null check and the get work on the same
        // reference even if another thread replaces the field meanwhile.
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitArgumentlistExpression_closure51.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitArgumentlistExpression_closure51.$getCallSiteArray();
        $callSiteArray = null;
    }

    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
