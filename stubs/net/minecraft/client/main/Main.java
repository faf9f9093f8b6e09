// Stand-in of the game's client main, not the real game: opens an 854×480 window at GUI scale 2,
// starts the client entrypoints that fabric.mod.json names, puts the player in a world, then
// runs 20 ticks a second and draws frames continuously. Closing the window ends the program.
package net.minecraft.client.main;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class Main {
    private static final int  SCALE = 2;
    private static final long TICK  = 50_000_000L;   // ns

    public static void main(String[] args) throws Exception {
        class_310 mc = class_310.method_1551();
        FabricLoader.getInstance().runClientEntrypoints();
        mc.joinWorld();

        BufferedImage frame = new BufferedImage(class_310.WIDTH * SCALE, class_310.HEIGHT * SCALE, BufferedImage.TYPE_INT_RGB);
        JPanel view = new JPanel() {
            @Override protected void paintComponent(Graphics g) { g.drawImage(frame, 0, 0, null); }
        };
        view.setPreferredSize(new Dimension(frame.getWidth(), frame.getHeight()));
        view.setFocusable(true);
        view.setFocusTraversalKeysEnabled(false);
        view.addKeyListener(new KeyAdapter() {
            @Override public void keyPressed(KeyEvent e)  { key(mc, e, true); }
            @Override public void keyReleased(KeyEvent e) { key(mc, e, false); }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e)  { button(mc, e, true); }
            @Override public void mouseReleased(MouseEvent e) { button(mc, e, false); }
            @Override public void mouseDragged(MouseEvent e)  { mc.onMouseMove(e.getX() / (double) SCALE, e.getY() / (double) SCALE); }
            @Override public void mouseMoved(MouseEvent e)    { mouseDragged(e); }
        };
        view.addMouseListener(mouse);
        view.addMouseMotionListener(mouse);

        JFrame window = new JFrame("Minecraft 1.21");
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The game's window can be resized, but this one stays fixed.
        window.setResizable(false);
        window.add(view);
        window.pack();
        window.setVisible(true);
        view.requestFocusInWindow();

        // Ticks, frames and input all run on the event thread, one at a time.
        long[] nextTick = {System.nanoTime()};
        while (true) {
            EventQueue.invokeAndWait(() -> {
                long now = System.nanoTime();
                for (; nextTick[0] <= now; nextTick[0] += TICK) mc.tick();
                mc.render(new class_332(frame, SCALE), 1f - (nextTick[0] - now) / (float) TICK);
                view.paintImmediately(0, 0, view.getWidth(), view.getHeight());
            });
        }
    }

    private static void key(class_310 mc, KeyEvent e, boolean down) {
        int code = glfw(e);
        if (code >= 0) mc.onKey(code, down);
    }

    private static void button(class_310 mc, MouseEvent e, boolean down) {
        // Any button other than left or right becomes 2 here, whereas GLFW, which the game uses,
        // gives extra mouse buttons their own codes from 3 upward.
        int b = SwingUtilities.isLeftMouseButton(e) ? 0 : SwingUtilities.isRightMouseButton(e) ? 1 : 2;
        mc.onMouseButton(b, down, e.getX() / (double) SCALE, e.getY() / (double) SCALE);
    }

    /** The GLFW code of an AWT key, or -1. Letters, digits and space share their codes. */
    private static int glfw(KeyEvent e) {
        int c = e.getKeyCode();
        boolean right = e.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT;
        if (c == KeyEvent.VK_SHIFT)   return right ? 344 : 340;
        if (c == KeyEvent.VK_CONTROL) return right ? 345 : 341;
        if (c == KeyEvent.VK_ESCAPE)  return 256;
        if (c >= KeyEvent.VK_F1 && c <= KeyEvent.VK_F12) return 290 + c - KeyEvent.VK_F1;
        // Keys outside these ranges give -1 and are dropped, while the game receives every key
        // GLFW reports.
        return c == KeyEvent.VK_SPACE || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' ? c : -1;
    }
}
