package com.fr.data.tabledata.tabledatapane;

import com.fr.dialog.BasicPane;
import com.fr.dialog.DialogActionAdapter;
import com.fr.file.DatasourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Drives the panes from a test as a person would: finds components in the tree, presses buttons and
 * answers the modal dialogs they open. Everything that touches a component runs on the event thread.
 * The test classes extend it: it loads the connections before them and closes their windows after each test.
 */
abstract class SwingDriver {
    /**
     * Each wait gives up after 10 seconds.
     */
    private static final long TIMEOUT = 10000;

    /** A step run on the event thread. */
    interface Step {
        void run() throws Exception;
    }

    /**
     * Fills the designer's data source list from the tests' connections file.
     */
    @BeforeClass
    public static void loadConnections() throws Exception {
        // Loading once before the class means every pane built in its tests lists these
        // connections.
        InputStream in = SwingDriver.class.getResourceAsStream("/connections.json");
        DatasourceManager.getInstance().load(in);
        in.close();
    }

    /**
     * This must not be called on the event thread, where invokeAndWait throws.
     */
    static <T> T get(final Callable<T> task) throws Exception {
        // These holders can be set from the Runnable. An Exception from the task is rethrown on
        // the test thread, while an Error reaches invokeAndWait wrapped in
        // InvocationTargetException.
        final List<T> result = new ArrayList<T>();
        final Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.add(task.call());
                } catch (Exception e) {
                    error[0] = e;
                }
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        return result.get(0);
    }

    static void onEdt(final Step step) throws Exception {
        get(new Callable<Object>() {
            public Object call() throws Exception {
                step.run();
                return null;
            }
        });
    }

    /**
     * Shows the pane in its medium window, as the designer does, and comes back once it shows.
     */
    static JDialog show(final BasicPane pane, final DialogActionAdapter adapter) throws Exception {
        final JDialog dialog = get(new Callable<JDialog>() {
            public JDialog call() {
                return pane.showMediumWindow(null, adapter);
            }
        });
        // A modal window's setVisible blocks until the window closes, so it runs as a later event
        // rather than inside get.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.setVisible(true);
            }
        });
        // Returning only once the window shows lets the test find its components at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.isShowing();
            }
        });
        return dialog;
    }

    /**
     * Presses the button as a later event, so that a modal dialog it opens does not hold up the test.
     */
    static void press(final AbstractButton button) throws Exception {
        // The click runs as a later event. The empty step after it returns once the click's
        // handler has run, or once a modal dialog it opened is pumping events in its own loop.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        onEdt(new Step() {
            public void run() {
            }
        });
    }

    /**
     * Presses the button of that text in the root.
     */
    static void press(Container root, String text) throws Exception {
        press(button(root, text));
    }

    /**
     * Waits for the showing dialog of that title, presses its button of that text and waits for it
     * to close.
     */
    static void answer(String title, String buttonText) throws Exception {
        // The dialog is found before the press so that its closing can be awaited.
        final JDialog dialog = dialog(title);
        press(dialog, buttonText);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    /**
     * The showing dialog of that title, once it shows.
     */
    static JDialog dialog(final String title) throws Exception {
        final JDialog[] found = new JDialog[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    // If several showing dialogs share the title, the last one listed wins.
                    if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog)window).getTitle())) {
                        found[0] = (JDialog)window;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /**
     * The first button under the root showing that text.
     */
    static AbstractButton button(Container root, String text) throws Exception {
        List<AbstractButton> found = buttons(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no button " + text);
        }
        return found.get(0);
    }

    /**
     * Every button under the root showing that text, in tree order.
     */
    static List<AbstractButton> buttons(Container root, final String text) throws Exception {
        // Components are gathered in one event-thread step and their texts read in another.
        final List<AbstractButton> all = all(root, AbstractButton.class);
        return get(new Callable<List<AbstractButton>>() {
            public List<AbstractButton> call() {
                List<AbstractButton> found = new ArrayList<AbstractButton>();
                for (AbstractButton button : all) {
                    if (text.equals(button.getText())) {
                        found.add(button);
                    }
                }
                return found;
            }
        });
    }

    /**
     * The items a combo box lists, in order.
     */
    static List<Object> items(final JComboBox combo) throws Exception {
        return get(new Callable<List<Object>>() {
            public List<Object> call() {
                List<Object> items = new ArrayList<Object>();
                for (int i = 0; i < combo.getItemCount(); i++) {
                    items.add(combo.getItemAt(i));
                }
                return items;
            }
        });
    }

    /**
     * Every component of the type under the root, in tree order.
     */
    static <T> List<T> all(final Container root, final Class<T> type) throws Exception {
        return get(new Callable<List<T>>() {
            public List<T> call() {
                List<T> found = new ArrayList<T>();
                collect(root, type, found);
                return found;
            }
        });
    }

    private static <T> void collect(Container root, Class<T> type, List<T> found) {
        for (Component child : root.getComponents()) {
            // A match is still searched into, so the order is parent first, then its children.
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container)child, type, found);
            }
        }
    }

    /**
     * Waits, checking on the event thread, until the condition holds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        // The condition is checked on the event thread every 20 ms until it holds or the time runs
        // out.
        while (!get(condition).booleanValue()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Closes every window a test left open.
     */
    @After
    public void closeAll() throws Exception {
        // Disposing every window keeps dialog() from finding a window of the same title left by an
        // earlier test.
        onEdt(new Step() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }
}
