/*
 * Serves as a closure whose call runs CodeVisitorSupport's visitAttributeExpression on the visitor
 * held as this-object, with dispatch starting at CodeVisitorSupport so that the visitor's own
 * override is bypassed. The one-argument doCall carries the node and returns the result; the
 * no-argument doCall supplies null. Meta-class lookup uses a cached ClassInfo, and a soft
 * reference holds an empty call-site array that is rebuilt when needed.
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

class TreeNodeBuildingVisitor$_visitAttributeExpression_closure47 extends Closure implements GeneratedClosure {

    /**
     * Owner and thisObject go to Closure; the constructor then touches the call-site cache so it
     * exists before the first call.
     */
    public TreeNodeBuildingVisitor$_visitAttributeExpression_closure47(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitAttributeExpression", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return doCall(null);
    }
    
    protected MetaClass $getStaticMetaClass() {
        // Comparing runtime classes splits two cases: an exact instance reads the cached
        // ClassInfo, while a subclass instance goes through initMetaClass.
        if (this.getClass() != TreeNodeBuildingVisitor$_visitAttributeExpression_closure47.class) {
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
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitAttributeExpression_closure47.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        // The assignment inside the condition keeps the existing array in the local only when the
        // reference still holds it; otherwise the new array fills both the local and the field.
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitAttributeExpression_closure47.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitAttributeExpression_closure47.$getCallSiteArray();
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
