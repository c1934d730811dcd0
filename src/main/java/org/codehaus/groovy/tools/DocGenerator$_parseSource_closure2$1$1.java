/*
 * Decides whether a commentInfo carries no deprecation mark. It reads the object's annotations
 * property and calls any on it with a new inner closure that matches java.lang.Deprecated, then
 * negates the outcome. The inner closure is created on every call, with this closure as its owner
 * and the same this-object. Only two call sites are used, and they are held in a lazily built,
 * softly referenced array.
 */
package org.codehaus.groovy.tools;

import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

class DocGenerator$_parseSource_closure2$1$1 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall((Object) null);
    }

    public Object doCall(Object commentInfo) throws Throwable {
        // booleanUnbox turns the any result into a primitive before negation: annotations
        // [Override, Deprecated] make any true and the result false, while an empty list makes any
        // false and the result true.
        CallSite[] sites = $getCallSiteArray();
        // True when none of the annotations is java.lang.Deprecated
        return !DefaultTypeTransformation
                .booleanUnbox(sites[0]
                        .call(sites[1].callGetProperty(
                                commentInfo),
                        new DocGenerator$_parseSource_closure2$1$1$1(this,
                                this.getThisObject())));
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[2];
        $createCallSiteArray_1(names);
        return new CallSiteArray(DocGenerator$_parseSource_closure2$1$1.class, names);
    }

    /**
     * Slot 1 reads annotations first, and slot 0 then calls any on that value.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "any";
        names[1] = "annotations";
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

    /**
     * _outerInstance becomes the owner and _thisObject the this-object, both passed on to
     * Closure's constructor.
     */
    public DocGenerator$_parseSource_closure2$1$1(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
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

    /**
     * Only instances of exactly this class use the cached ClassInfo; a subclass gets its meta
     * class from ScriptBytecodeAdapter.initMetaClass.
     */
    protected MetaClass $getStaticMetaClass() {
        boolean isExactClass = this.getClass() == DocGenerator$_parseSource_closure2$1$1.class;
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
