// Stand-in of Minecraft's cycling button, not the real game: a click steps to the next value,
// wrapping round, shows it and reports it.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final List<T>                  values;
    private final Function<T, class_2561>  valueToText;
    private final class_2561               label;
    private final UpdateCallback<T>        onChange;
    private T                              value;

    private class_5676(int x, int y, int w, int h, class_2561 label, Builder<T> b, UpdateCallback<T> onChange) {
        super(x, y, w, h, label);
        this.values = b.values; this.valueToText = b.valueToText; this.label = label; this.onChange = onChange;
        this.value = b.initial != null ? b.initial : values.get(0);
        show();
    }

    public static <T> Builder<T> method_32606(Function<T, class_2561> valueToText) { return new Builder<>(valueToText); }

    /**
     * Always steps forward from the first match of the current value in the list, whereas the
     * game's cycling button steps backward when Shift is held.
     */
    @Override protected void onPress() {
        value = values.get((values.indexOf(value) + 1) % values.size());
        show();
        onChange.onValueChange(this, value);
    }

    private void show() {
        String text = valueToText.apply(value).getString();
        method_25355(class_2561.method_43470(label.getString().isEmpty() ? text : label.getString() + ": " + text));
    }

    public interface UpdateCallback<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T       initial;

        private Builder(Function<T, class_2561> valueToText) { this.valueToText = valueToText; }

        @SafeVarargs
        public final Builder<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int w, int h, class_2561 label, UpdateCallback<T> onChange) {
            return new class_5676<>(x, y, w, h, label, this, onChange);
        }
    }
}
