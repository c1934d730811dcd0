/*
 * Calls DocGenerator closure classes directly, each given the same plain object as owner and this.
 * DefaultGroovyMethods.collect and findAll hand every element to the closure, so the assertions
 * check per-element results: the index map's set factory, main's pairing and dropping of files,
 * and parseSource's annotation filter.
 */
package org.codehaus.groovy.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import groovy.lang.Closure;
import groovy.lang.Reference;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import org.codehaus.groovy.runtime.DefaultGroovyMethods;
import org.junit.Test;

/** DocGenerator's closures, reached as a caller in their package does: through collect, findAll and call. */
public class DocGeneratorClosuresTest {

    @Test
    public void closuresIndexPairFilterAndDropDeprecated() throws Exception {
        Object owner = new Object();
        // The index map's fresh sorted set, ordered by DocGenerator.SORT_KEY_COMPARATOR.
        Object set = new DocGenerator$_generateIndexMap_closure14(owner, owner).call();
        assertTrue(set instanceof TreeSet);

        // main: pairs every source file with the url, then drops the additional file.
        List<File> files = Arrays.asList(new File("A.java"), new File("B.java"));
        // The Reference carries the url the closure pairs with each file, so A.java becomes the
        // two-element list of A.java and that url.
        List<?> pairs = DefaultGroovyMethods.collect(files,
                new DocGenerator$_main_closure15$1(owner, owner, new Reference<>("http://docs/")));
        assertEquals(Arrays.asList(new File("A.java"), "http://docs/"), pairs.get(0));
        // Here the Reference carries the file to drop: A.java is refused, so findAll keeps only
        // B.java.
        Object kept = DefaultGroovyMethods.findAll(files,
                new DocGenerator$_main_closure17$1(owner, owner, new Reference<>(new File("A.java"))));
        assertEquals(Collections.singletonList(new File("B.java")), kept);

        // parseSource: keeps the comments none of whose annotations is java.lang.Deprecated.
        Map<String, ?> deprecated = Collections.singletonMap("annotations", Collections.singletonList(
                Collections.singletonMap("type", Collections.singletonMap("fullyQualifiedName", "java.lang.Deprecated"))));
        Map<String, ?> plain = Collections.singletonMap("annotations", Collections.emptyList());
        // Of the two maps only plain survives: deprecated's single annotation has the
        // fullyQualifiedName java.lang.Deprecated, while plain's empty annotation list has nothing
        // to match.
        Closure<?> notDeprecated = new DocGenerator$_parseSource_closure2$1$1(owner, owner);
        assertEquals(Collections.singletonList(plain),
                DefaultGroovyMethods.findAll(Arrays.asList(deprecated, plain), notDeprecated));
    }
}
