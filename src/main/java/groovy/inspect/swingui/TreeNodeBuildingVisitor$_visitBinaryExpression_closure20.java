/*
 * Closure used to fall back to the base handling of binary expressions: its one-argument call
 * invokes CodeVisitorSupport's visitBinaryExpression on the closure's this-object, bypassing
 * whatever that object's class puts in its place, and returns the result. The no-argument call
 * feeds null into the same route. Supporting state is static: a ClassInfo found on first
 * meta-class request and a softly held call-site array that has no entries.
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

class TreeNodeBuildingVisitor$_visitBinaryExpression_closure20 extends Closure implements GeneratedClosure {

    public TreeNodeBuildingVisitor$_visitBinaryExpression_closure20(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        // The cast requires thisObject to be a GroovyObject; invokeMethodOnSuperN then looks up
        // visitBinaryExpression starting from CodeVisitorSupport with the node as its only
        // argument.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitBinaryExpression", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }
        
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != TreeNodeBuildingVisitor$_visitBinaryExpression_closure20.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;
            // Lazy and unsynchronized: a null field triggers ClassInfo.getClassInfo and the result
            // is kept for later calls on this class.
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
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitBinaryExpression_closure20.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitBinaryExpression_closure20.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitBinaryExpression_closure20.$getCallSiteArray();
        // Clearing the field right after the build leaves nothing cached, so the first real call
        // makes its own array.
        $callSiteArray = null;
    }    

    static Class class$(String s) {
        try {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError with the original
            // message.
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
