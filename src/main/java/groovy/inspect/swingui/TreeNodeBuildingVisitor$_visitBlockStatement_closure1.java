/*
 * Calls CodeVisitorSupport's visitBlockStatement on the closure's this-object, with lookup
 * beginning at CodeVisitorSupport so the visitor's own visitBlockStatement is skipped, and returns
 * what that call gives back. A call without arguments uses null as the statement. Static fields
 * cache a ClassInfo for meta-class lookup and a soft reference to a call-site array that contains
 * no call sites.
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

class TreeNodeBuildingVisitor$_visitBlockStatement_closure1 extends Closure implements GeneratedClosure {

    /**
     * A thisObject that is not a GroovyObject is accepted here but makes every later doCall fail
     * on the cast.
     */
    public TreeNodeBuildingVisitor$_visitBlockStatement_closure1(Object owner, Object thisObject) {
        super(owner, thisObject);
        $getCallSiteArray();
    }

    // Delegates to the CodeVisitorSupport implementation of the enclosing visitor
    public Object doCall(Object it) throws Throwable {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnSuperN(CodeVisitorSupport.class, (GroovyObject) getThisObject(), "visitBlockStatement", new Object[]{it});
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // Forwards null, so the base visitBlockStatement receives no statement object.
        return doCall(null);
    }
        
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != TreeNodeBuildingVisitor$_visitBlockStatement_closure1.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo localClassInfo = $staticClassInfo;
            // First use fills the static ClassInfo; later calls on this exact class reuse it
            // without another lookup.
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
        return new CallSiteArray(TreeNodeBuildingVisitor$_visitBlockStatement_closure1.class, names);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference<? extends CallSiteArray> softReference = $callSiteArray;
        // A null field or a cleared reference both lead to a new array, which is stored in a fresh
        // SoftReference.
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            $callSiteArray = new SoftReference<CallSiteArray>(callSiteArray = TreeNodeBuildingVisitor$_visitBlockStatement_closure1.$createCallSiteArray());
        }
        return callSiteArray.array;
    }
    
    public static void __$swapInit() {
        TreeNodeBuildingVisitor$_visitBlockStatement_closure1.$getCallSiteArray();
        // Setting the field to null right after the build means the array made during class
        // initialization is not kept.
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
