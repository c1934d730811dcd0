/*
 * Forwards an assert-statement node to CodeVisitorSupport's visitAssertStatement, run against the
 * closure's this-object so that the base class method, not an override in that object, does the
 * work. doCall with an argument returns that call's result; doCall with none forwards null. Static
 * state is limited to a lazily filled ClassInfo for meta-class lookup and a softly referenced,
 * empty call-site array.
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

class TreeNodeBuildingVisitor$_visitAssertStatement_closure8 extends Closure implements GeneratedClosure {

    public TreeNodeBuildingVisitor$_visitAssertStatement_closure8(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        // The base method's return value becomes the closure's result unchanged.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitAssertStatement", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Same as invoking the closure with null, so the base visitAssertStatement receives a null
        // node.
        return doCall(null);
    }
        
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != TreeNodeBuildingVisitor$_visitAssertStatement_closure8.class) {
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
        // Runs once when the class is initialized, before any instance is built.
        __$swapInit();
    }
    
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[]{};
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitAssertStatement_closure8.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        // If the reference was never set or its array was collected, a new array is made and
        // stored; either way the local holds a live array when the return runs.
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitAssertStatement_closure8.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitAssertStatement_closure8.$getCallSiteArray();
        $callSiteArray = null;
    }

    static Class class$(String s) {
        // Turns a missing class into NoClassDefFoundError, an unchecked Error carrying the same
        // message.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
