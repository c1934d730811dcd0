/*
 * Wraps CodeVisitorSupport's visitBooleanExpression as a closure: the one-argument call runs that
 * base method on the closure's this-object, with dispatch starting at CodeVisitorSupport so an
 * override in the visitor is passed over, and returns the result. The no-argument call sends null
 * through the same path. A cached ClassInfo backs meta-class lookup, and an empty call-site array
 * sits behind a soft reference.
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

class TreeNodeBuildingVisitor$_visitBooleanExpression_closure25 extends Closure implements GeneratedClosure {

    public TreeNodeBuildingVisitor$_visitBooleanExpression_closure25(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        // The node is wrapped in a one-element array, and the base method's return value becomes
        // the closure's result.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitBooleanExpression", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }
        
    protected MetaClass $getStaticMetaClass() {
        // Subclasses take the initMetaClass path, so only instances of exactly this class use the
        // cached ClassInfo.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitBooleanExpression_closure25.class) {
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
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitBooleanExpression_closure25.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        // The current reference is read into a local first; if it is missing or its array was
        // collected, a new array replaces it.
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitBooleanExpression_closure25.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitBooleanExpression_closure25.$getCallSiteArray();
        $callSiteArray = null;
    }    

    static Class class$(String s) {
        try {
            // Failure to find the class surfaces as NoClassDefFoundError with the same message.
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
