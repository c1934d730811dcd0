/*
 * Gives a visitor access to the base visitBitwiseNegationExpression from CodeVisitorSupport:
 * calling the closure with a node runs that base method on the closure's this-object and returns
 * its value, even when the visitor overrides the method. Calling it with no arguments passes null
 * along. The class keeps a lazily found ClassInfo for its meta-class and a soft reference to a
 * call-site array built from an empty name list.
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

class TreeNodeBuildingVisitor$_visitBitwiseNegationExpression_closure40 extends Closure implements GeneratedClosure {

    public TreeNodeBuildingVisitor$_visitBitwiseNegationExpression_closure40(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitBitwiseNegationExpression", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Delegates to the one-argument form, so both routes share the same dispatch and return
        // value.
        return doCall(null);
    }
        
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != TreeNodeBuildingVisitor$_visitBitwiseNegationExpression_closure40.class) {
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

    /**
     * A SoftReference rather than a strong field, so the cached array can be reclaimed and later
     * recreated by $getCallSiteArray.
     */
    private static SoftReference $callSiteArray;

    static {
        __$swapInit();
    }
    
    private static CallSiteArray $createCallSiteArray() {
        // With an empty name list the resulting CallSiteArray has an array of length zero.
        String[] names = new String[]{};
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitBitwiseNegationExpression_closure40.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitBitwiseNegationExpression_closure40.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitBitwiseNegationExpression_closure40.$getCallSiteArray();
        // Builds and then discards the cached array, leaving the field null.
        $callSiteArray = null;
    }    

    static Class class$(String s) {
        try {
            // Resolves a class by name with Class.forName, converting the checked
            // ClassNotFoundException into an Error.
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
