package com.dratetro.ummd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the library's modal dialogs from a test thread. */
class SwingDriver {

    /** Runs a call that shows a modal dialog on a thread of its own. */
    static <T> FutureTask<T> inBackground(Callable<T> call) {
        // The call blocks until its modal dialog closes, so it cannot run on the test thread,
        // which has to drive that dialog.
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        return task;
    }

    /** Waits for a showing dialog holding a component of the given type. */
    static JDialog showingDialogWith(Class<?> type) throws Exception {
        // Polls 100 times, 100 ms apart, so it fails after about 10 seconds.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, type, null) != null) {
                    // A short pause after the dialog shows, before the test types into it or
                    // clicks it.
                    Thread.sleep(200);
                    return (JDialog) w;
                }
            Thread.sleep(100);
        }
        throw new AssertionError("No dialog with a " + type.getSimpleName() + " showed");
    }

    /** The first component of the type, with that name or button text when one is given. */
    @SuppressWarnings("unchecked")
    static <T> T find(Container container, Class<T> type, String nameOrText) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (nameOrText == null || nameOrText.equals(c.getName())
                    || (c instanceof AbstractButton && nameOrText.equals(((AbstractButton) c).getText()))))
                return (T) c;
            // The search is depth first, so a match nested in an earlier child wins over a later
            // sibling.
            if (c instanceof Container) {
                T found = find((Container) c, type, nameOrText);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static String text(Container dialog, String name) throws Exception {
        final JTextComponent field = find(dialog, JTextComponent.class, name);
        // A one-element array lets the lambda hand the text back out.
        final String[] text = new String[1];
        // Swing components are read and changed on the event dispatch thread; invokeAndWait holds
        // the test until that is done.
        SwingUtilities.invokeAndWait(() -> text[0] = field.getText());
        return text[0];
    }

    static void type(Container dialog, String name, String text) throws Exception {
        JTextComponent field = find(dialog, JTextComponent.class, name);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    static void press(Container dialog, String button) throws Exception {
        AbstractButton b = find(dialog, AbstractButton.class, button);
        SwingUtilities.invokeAndWait(() -> b.doClick());
    }

    /** The message of the error dialog that shows next, which is then closed. */
    static Object errorMessage() throws Exception {
        JDialog dialog = showingDialogWith(JOptionPane.class);
        // The message is read before OK is pressed, which closes the dialog.
        Object message = find(dialog, JOptionPane.class, null).getMessage();
        press(dialog, "OK");
        return message;
    }

    /** Saves a picture of the window under target/screenshots, to look at. */
    static void screenshot(Window window, String name) throws Exception {
        BufferedImage image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Painted on the event dispatch thread into an image the size of the window.
        SwingUtilities.invokeAndWait(() -> window.paint(image.getGraphics()));
        new File("target/screenshots").mkdirs();
        ImageIO.write(image, "png", new File("target/screenshots/" + name + ".png"));
    }
}
