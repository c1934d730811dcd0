/*
 * Maps each element it is given to a two-item list holding that element and the current value of a
 * url variable captured from the enclosing code. The url arrives as a shared Reference, so its
 * value is read at call time and a later assignment in the enclosing scope shows up in the next
 * result. No dynamic calls are made, so its call-site array is always empty.
 */
package org.codehaus.groovy.tools;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

class DocGenerator$_main_closure15$1 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;

    private static ClassInfo $staticClassInfo;

    public static transient boolean __$stMC;

    /**
     * Holder shared with the enclosing code; it must be non-null, since doCall and getUrl
     * dereference it without a check.
     */
    private Reference url;

    /**
     * With no argument the first list item is null, for example [null, currentUrl].
     */
    public Object doCall() {
        $getCallSiteArray();
        return this.doCall((Object) null);
    }

    public Object doCall(Object entry) {
        $getCallSiteArray();
        // Pairs the element with the captured url
        return ScriptBytecodeAdapter.createList(new Object[]{entry, this.url
                .get()});
    }

    private static CallSiteArray $createCallSiteArray() {
        Class ownerClass = DocGenerator$_main_closure15$1.class;
        // Zero names, because doCall builds its list directly through ScriptBytecodeAdapter
        // instead of through call sites.
        String[] names = new String[0];
        return new CallSiteArray(ownerClass, names);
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

    public DocGenerator$_main_closure15$1(Object _outerInstance, Object _thisObject,
            Reference url) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.url = url;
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
        boolean isExactClass = this.getClass() == DocGenerator$_main_closure15$1.class;
        if (isExactClass) {
            if ($staticClassInfo == null) {
                $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return $staticClassInfo.getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    /**
     * Returns the holder's current value, not the Reference itself.
     */
    public Object getUrl() {
        $getCallSiteArray();
        return this.url.get();
    }
}
