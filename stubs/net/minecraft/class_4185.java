// Stand-in of Minecraft's button, not the real game.
package net.minecraft;

public class class_4185 extends class_339 {
    private final PressAction onPress;

    private class_4185(int x, int y, int w, int h, class_2561 message, PressAction onPress) {
        super(x, y, w, h, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    @Override protected void onPress() { onPress.onPress(this); }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561  message;
        private final PressAction onPress;
        /**
         * Unset, these give a 0 by 0 button in this stub, whereas Minecraft's builder defaults to
         * 150 by 20.
         */
        private int x, y, w, h;

        private Builder(class_2561 message, PressAction onPress) { this.message = message; this.onPress = onPress; }

        public Builder method_46434(int x, int y, int w, int h) {
            this.x = x; this.y = y; this.w = w; this.h = h;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, w, h, message, onPress); }
    }
}
