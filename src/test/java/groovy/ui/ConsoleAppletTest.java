/*
 * Drives ConsoleApplet the way an applet viewer would, running every Swing step through
 * invokeAndWait: the frame hosts the applet, init and start build the console, a typed script
 * runs, its output is polled, and stop must then drop the console from Console's controllers.
 */
package groovy.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** ConsoleApplet in a JFrame, the frame playing the applet viewer: init/start, run a typed script, stop. */
public class ConsoleAppletTest {

    /**
     * The 60-second timeout bounds the whole run, including the 30-second wait for output below.
     */
    @Test(timeout = 60000)
    public void consoleRunsATypedScriptAndStopCloses() throws Exception {
        ConsoleApplet applet = new ConsoleApplet();
        JFrame viewer = new JFrame("applet viewer");
        try {
            SwingUtilities.invokeAndWait(() -> {
                viewer.add(applet);
                applet.init();
                applet.start();
                viewer.setSize(800, 600);
                viewer.setVisible(true);
            });
            Console console = applet.getConsole();
            assertTrue(console.getInputArea().isShowing());

            // Type a script and run it, as the Run action (Ctrl+R) does.
            SwingUtilities.invokeAndWait(() -> {
                console.getInputArea().replaceSelection("def answer = 6 * 7\nprintln \"answer: $answer\"\nanswer");
                console.runScript();
            });
            String output = "";
            // Output is polled every 100 ms, for up to 30 seconds, until the result of 6 * 7 shows
            // up; the assertion message then carries whatever text was read.
            for (long end = System.currentTimeMillis() + 30000;
                    !output.contains("Result: 42") && System.currentTimeMillis() < end; Thread.sleep(100)) {
                output = console.getOutputArea().getDocument().getText(0, console.getOutputArea().getDocument().getLength());
            }
            assertTrue(output, output.contains("answer: 42") && output.contains("Result: 42"));

            // the script was saved or discarded: no "save changes?" prompt
            SwingUtilities.invokeAndWait(() -> console.setDirty(false));
            SwingUtilities.invokeAndWait(applet::stop);
            assertFalse(((Collection<?>) Console.getConsoleControllers()).contains(console));
        } finally {
            // Disposing in finally closes the frame even when an assertion above fails.
            SwingUtilities.invokeAndWait(viewer::dispose);
        }
    }
}
