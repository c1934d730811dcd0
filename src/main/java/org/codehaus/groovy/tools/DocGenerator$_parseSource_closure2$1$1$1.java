/*
 * Tests one annotation by reading its type, then that type's fullyQualifiedName, and reports
 * whether the name equals "java.lang.Deprecated". The closure in the companion parseSource class
 * creates it and hands it to any over a comment's annotations. Which pair of call sites does the
 * reads depends on whether the standard meta class is in effect. Both pairs name the same
 * properties, so the choice does not change the result.
 */
package org.codehaus.groovy.tools;

import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

class DocGenerator$_parseSource_closure2$1$1$1 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall((Object) null);
    }

    public Object doCall(Object ann) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        // compareEqual uses Groovy equality: a type whose fullyQualifiedName is
        // java.lang.Deprecated gives true, and one named java.lang.Override gives false.
        return ScriptBytecodeAdapter
                .compareEqual((
                        BytecodeInterface8.isOrigZ() && !__$stMC
                                && !BytecodeInterface8
                                        .disabledStandardMetaClass() ? 
                        sites[2].callGetProperty(sites[3].callGetProperty(ann))
                                : sites[0].callGetProperty(sites[1]
                                        .callGetProperty(ann))),
                        "java.lang.Deprecated");
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(DocGenerator$_parseSource_closure2$1$1$1.class, names);
    }

    /**
     * Slots 1 and 3 read type and slots 0 and 2 read fullyQualifiedName; each branch of doCall
     * applies its type site first and then the name site to that result.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "fullyQualifiedName";
        names[1] = "type";
        names[2] = "fullyQualifiedName";
        names[3] = "type";
    }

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

    public DocGenerator$_parseSource_closure2$1$1$1(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    /**
     * Runs from the static initializer: it builds the array once and then drops the reference, so
     * the next call to $getCallSiteArray builds it again.
     */
    public static void __$swapInit() {
        $getCallSiteArray();
        $callSiteArray = null;
    }

    static {
        __$swapInit();
    }

    /**
     * The loop never repeats: the body either returns the class or throws NoClassDefFoundError
     * carrying the ClassNotFoundException message.
     */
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
        boolean isExactClass = this.getClass() == DocGenerator$_parseSource_closure2$1$1$1.class;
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
