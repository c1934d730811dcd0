/*
 * Lets a Groovy visitor reach the base behaviour of visitArrayExpression: calling the closure with
 * one argument invokes CodeVisitorSupport's version of that method on the closure's this-object
 * and hands back what it returns. Calling it with no argument forwards null instead. The class
 * also keeps the per-class caches the Groovy runtime reads, a lazily found ClassInfo and a
 * call-site array held by a soft reference.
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

class TreeNodeBuildingVisitor$_visitArrayExpression_closure31 extends Closure implements GeneratedClosure {

    public TreeNodeBuildingVisitor$_visitArrayExpression_closure31(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitArrayExpression", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }
    
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != TreeNodeBuildingVisitor$_visitArrayExpression_closure31.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;
            // The ClassInfo is looked up on first use and stored without locking; two threads
            // racing here each do the lookup and one result ends up stored.
            if (localClassInfo == null) {
                $staticClassInfo = localClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return localClassInfo.getMetaClass();
        }
    }    
    
    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;

    /**
     * Held softly so the garbage collector may drop the array under memory pressure;
     * $getCallSiteArray rebuilds it when that happens.
     */
    private static SoftReference $callSiteArray;

    static {
        __$swapInit();
    }
    
    private static CallSiteArray $createCallSiteArray() {
        // No call-site names, so the array built here has length zero.
        String[] names = new String[]{};
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitArrayExpression_closure31.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitArrayExpression_closure31.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitArrayExpression_closure31.$getCallSiteArray();
        // After building the array once, the reference is dropped, so the next $getCallSiteArray
        // call creates a fresh one.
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
