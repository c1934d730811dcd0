/*
 * Builds a Groovysh over in-memory streams and counts the registered commands that are not
 * aliases. It then runs :help, searches the captured text for several command names, and checks
 * where DefaultCommandsRegistrar was loaded from.
 */
package org.codehaus.groovy.tools.shell.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.codehaus.groovy.tools.shell.CommandAlias;
import org.codehaus.groovy.tools.shell.Groovysh;
import org.codehaus.groovy.tools.shell.IO;
import org.junit.Test;

/** groovysh registers its commands through DefaultCommandsRegistrar; :help then lists them. */
public class DefaultCommandsRegistrarTest {

    @Test
    public void groovyshRegistersTheDefaultCommands() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input, and one buffer for both output and error, so everything :help prints ends
        // up in out.
        IO io = new IO(new ByteArrayInputStream(new byte[0]), out, out);
        Groovysh shell = new Groovysh(io);

        // The registrar's 17 commands; :help, :exit and :load add their own aliases besides.
        assertEquals(17, shell.getRegistry().commands().stream().filter(c -> !(c instanceof CommandAlias)).count());
        shell.execute(":help");
        // Flushing first makes sure the help text has reached out before it is read.
        io.flush();
        String help = out.toString();
        for (String command : new String[] {":help", ":exit", "import", ":load", ":record", ":doc"}) {
            assertTrue(command + " not in\n" + help, help.contains(command));
        }
        // The registrar is this build's, not groovy-all's copy.
        assertFalse(DefaultCommandsRegistrar.class.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar"));
    }
}
