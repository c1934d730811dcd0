/*
 * Builds a PackageHelper over a parentless class loader that sees only the location holding
 * GroovyObject. The test then checks the child packages and class names it reports, and the cached
 * package tree behind them.
 */
package org.codehaus.groovy.tools.shell.util;

import static org.junit.Assert.assertTrue;

import groovy.lang.GroovyObject;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Set;
import org.junit.Test;

/** groovysh's import completion: PackageHelper caches packages in CachedPackage and lists a package's classes. */
public class CachedPackageTest {

    @Test
    public void packageHelperListsThePackagesAndClassesItCached() throws Exception {
        URL groovyJar = GroovyObject.class.getProtectionDomain().getCodeSource().getLocation();
        PackageHelper helper = new PackageHelper(new URLClassLoader(new URL[] {groovyJar}, null));

        Set<String> children = helper.getContents("groovy");
        assertTrue(children.toString(), children.contains("inspect") && children.contains("ui"));
        Set<String> classes = helper.getContents("groovy.ui");
        assertTrue(classes.toString(), classes.contains("Console") && classes.contains("ConsoleApplet"));
        // The cached groovy.ui node must be flagged as holding classes, which agrees with what
        // getContents listed for it.
        assertTrue(helper.getRootPackages().get("groovy").getChildPackages().get("ui").getContainsClasses());
    }
}
