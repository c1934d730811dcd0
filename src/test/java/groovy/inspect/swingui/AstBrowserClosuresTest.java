/*
 * Compiles a small Groovy script through ScriptToTreeNodeAdapter, as the AST browser does, and
 * flattens the resulting Swing tree into "child <- parent" lines named by node kind. Each expected
 * line shows that the visitor went on into the children of one statement or expression type. A
 * last check looks up a generated closure class of TreeNodeBuildingVisitor and confirms it was
 * loaded from a class directory and not from a jar.
 */
package groovy.inspect.swingui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import groovy.lang.GroovyClassLoader;
import java.util.Enumeration;
import javax.swing.tree.DefaultMutableTreeNode;
import org.codehaus.groovy.control.CompilePhase;
import org.junit.Test;

/** The AST browser's tree of a small script: TreeNodeBuildingVisitor's closures visit each node's children. */
public class AstBrowserClosuresTest {

    @Test
    public void browsingAScriptBuildsTreeNodesThroughTheClosures() throws Exception {
        // Each script line brings in node types whose children are checked below. They include a
        // cast declaration, an assert with a message, a switch and an elvis, and a synchronized
        // block with a ternary and a bitwise negation. There are also a spread list, a spread map
        // and a throw of a new object.
        String script = "def xs = [1, 2] as int[]\n"
                + "assert xs.size() == 2 : 'two'\n"
                + "switch (xs[0]) { case 1: println(xs ?: 0); break }\n"
                + "synchronized (this) { println(xs.length > 1 ? ~xs[0] : -1) }\n"
                + "for (x in [*xs]) { if (x) continue }\n"
                + "println([*:[a: 1]] + [b: new int[2]])\n"
                + "throw new IllegalStateException('done')\n";
        // What AstBrowser does with the console's script, here at the semantic analysis phase.
        ScriptToTreeNodeAdapter adapter = new ScriptToTreeNodeAdapter(new GroovyClassLoader(), true, true, false,
                new SwingTreeNodeMaker());
        // The result is the root of a DefaultMutableTreeNode tree made by SwingTreeNodeMaker, with
        // compilation stopped at the semantic analysis phase.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) adapter.compile(script,
                CompilePhase.SEMANTIC_ANALYSIS.getPhaseNumber());

        StringBuilder edges = new StringBuilder();
        // Depth-first order visits every node once; the root has no parent and so adds no line.
        for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getParent() != null) {
                edges.append(kind(node)).append(" <- ").append(kind(node.getParent())).append('\n');
            }
        }
        // Edges are matched by substring, so their order and any duplicates don't matter.
        String tree = edges.toString();
        // A child under each of these parents exists only because the parent's closure went on visiting.
        for (String edge : new String[] {"ExpressionStatement <- BlockStatement", "Declaration <- ExpressionStatement",
                "Cast <- Declaration", "Boolean <- AssertStatement", "Binary <- Boolean", "MethodCall <- Binary",
                "CaseStatement <- SwitchStatement", "Boolean <- ElvisOperatorExpression",
                "ElvisOperatorExpression <- ArgumentList", "BlockStatement <- SynchronizedStatement",
                "BitwiseNegationExpression <- TernaryExpression", "Binary <- BitwiseNegationExpression",
                "Variable <- Spread", "MapExpression <- SpreadMapExpression", "Constant <- Array",
                "ContinueStatement <- IfStatement", "EmptyStatement <- IfStatement", "ArgumentList <- ConstructorCall",
                "ConstructorCall <- ThrowStatement"}) {
            // A missing edge prints the whole flattened tree in the failure message.
            assertTrue(edge + " missing in\n" + tree, tree.contains(edge));
        }
        // The closures came from this build, not from groovy-all's copies.
        assertFalse(Class.forName("groovy.inspect.swingui.TreeNodeBuildingVisitor$_visitBlockStatement_closure1")
                .getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar"));
    }

    /** A node's label up to " - ", e.g. "Binary" for "Binary - (xs.size() == 2)". */
    private static String kind(Object node) {
        // Labels are the string form of each node's user object.
        String label = String.valueOf(((DefaultMutableTreeNode) node).getUserObject());
        // A label without " - " is used whole as the kind.
        return label.contains(" - ") ? label.substring(0, label.indexOf(" - ")) : label;
    }
}
