/*
 * Acts as a test that is true when an entry's canonicalPath differs from the canonicalPath of a
 * captured additionalFile. Both paths are read through dynamic property call sites. The file comes
 * from a shared Reference whose value is read on every call, so reassigning it in the enclosing
 * scope changes later results. The call-site array is created lazily, held softly and rebuilt if
 * collected.
 */
package org.codehaus.groovy.tools;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

class DocGenerator$_main_closure17$1 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;

    private static ClassInfo $staticClassInfo;

    /**
     * When true, doCall reads through sites 0 and 1 instead of sites 2 and 3.
     */
    public static transient boolean __$stMC;

    private Reference additionalFile;

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall((Object) null);
    }

    public Object doCall(Object entry) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        Object entryPath;
        CallSite additionalFileSite;
        // The call sites used depend on whether the standard meta class is in effect
        if (BytecodeInterface8.isOrigZ() && !__$stMC
                && !BytecodeInterface8.disabledStandardMetaClass()) {
            entryPath = sites[2].callGetProperty(entry);
            additionalFileSite = sites[3];
        } else {
            entryPath = sites[0].callGetProperty(entry);
            additionalFileSite = sites[1];
        }
        // compareNotEqual uses Groovy equality, so two canonical path strings with the same
        // characters count as equal: /a/b.txt against /a/b.txt gives false, while /a/b.txt against
        // /a/c.txt gives true.
        return ScriptBytecodeAdapter.compareNotEqual(entryPath,
                additionalFileSite.callGetProperty(this.additionalFile.get()));
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(DocGenerator$_main_closure17$1.class, names);
    }

    /**
     * All four slots read canonicalPath, so both branches of doCall fetch the same property and
     * differ only in which site objects cache the lookup.
     */
    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "canonicalPath";
        names[1] = "canonicalPath";
        names[2] = "canonicalPath";
        names[3] = "canonicalPath";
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

    public DocGenerator$_main_closure17$1(Object _outerInstance, Object _thisObject,
            Reference additionalFile) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.additionalFile = additionalFile;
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
     * The ClassInfo is cached only for instances of exactly this class; a subclass falls back to
     * ScriptBytecodeAdapter.initMetaClass on every call.
     */
    protected MetaClass $getStaticMetaClass() {
        boolean isExactClass = this.getClass() == DocGenerator$_main_closure17$1.class;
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
     * Returns the current value in the shared holder rather than the Reference.
     */
    public Object getAdditionalFile() {
        $getCallSiteArray();
        return this.additionalFile.get();
    }
}
