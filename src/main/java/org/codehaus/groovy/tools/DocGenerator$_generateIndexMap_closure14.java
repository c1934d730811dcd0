/*
 * Supplies a fresh TreeSet, built from the SORT_KEY_COMPARATOR property read off DocGenerator,
 * each time the closure is called, and ignores its argument. Dynamic calls go through a call-site
 * array that is created on demand. That array is held only through a SoftReference, so it is
 * rebuilt whenever the garbage collector clears it.
 */
package org.codehaus.groovy.tools;

import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.util.TreeSet;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

class DocGenerator$_generateIndexMap_closure14 extends Closure implements GeneratedClosure {
    /**
     * Held softly so memory pressure can drop the call sites; readers go through
     * $getCallSiteArray, which rebuilds the array when it is gone.
     */
    private static SoftReference $callSiteArray;

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    /**
     * The no-argument form forwards null, so calling the closure bare behaves like passing null,
     * which doCall ignores anyway.
     */
    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall((Object) null);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // Slot 0 is the constructor site and slot 1 reads the comparator property; a new set is
        // made per call, so two calls never return the same set.
        return sites[0].callConstructor(TreeSet.class, sites[1].callGetProperty(DocGenerator.class));
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(DocGenerator$_generateIndexMap_closure14.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "<$constructor$>";
        names[1] = "SORT_KEY_COMPARATOR";
    }

    /**
     * Reads the field once into a local, then checks both the reference and its target; if either
     * is missing, a new array is built and stored before its sites are returned.
     */
    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray array;
        if (reference == null
                || (array = (CallSiteArray) reference.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }

    public DocGenerator$_generateIndexMap_closure14(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        // The call site array is loaded once the superclass constructor has run.
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        $callSiteArray = null;
    }

    static {
        __$swapInit();
    }

    static Class class$(String className) {
        while (true) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    protected MetaClass $getStaticMetaClass() {
        boolean isExactClass = this.getClass() == DocGenerator$_generateIndexMap_closure14.class;
        if (isExactClass) {
            if ($staticClassInfo == null) {
                $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return $staticClassInfo.getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }
}
