/*
 * Builds indented multi-line text. Each append first writes two spaces per indent level before the
 * first value on a line, then hands the value to the inner StringBuilder. incLevel raises the
 * level and, if the current line already has content, defers a line break to the next append, so
 * nested content starts on its own line. newLine ends a line at once, and toString returns all
 * text written so far.
 */
package com.calnolio.fi_api._internal;

import com.calnolio.base.superjava.EnhancedBySuperJava;

@EnhancedBySuperJava
public final class SweetStringBuilder {

    public static SweetStringBuilder of() {
        return new SweetStringBuilder();
    }

    private final StringBuilder buffer = new StringBuilder();
    private int indentLevel = 0;
    /**
     * Starts true so that the very first append is indented too.
     */
    private boolean atLineStart = true;
    private boolean pendingNewLine = false;

    private SweetStringBuilder() {
        // instances are created via of()
    }

    /**
     * For example, append("a"), incLevel(), append("b") yields "a\n  b"; calling incLevel at the
     * start of a line adds no blank line.
     */
    public SweetStringBuilder incLevel() {
        indentLevel++;
        if (!atLineStart) {
            pendingNewLine = true;
        }
        return this;
    }

    public SweetStringBuilder decLevel() {
        // Only lines started after this call get the lower indent; the current line keeps the
        // indent it already wrote.
        indentLevel--;
        return this;
    }

    public SweetStringBuilder append(boolean value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(byte value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(short value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(int value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(long value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(float value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(double value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(char value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    public SweetStringBuilder append(String value) {
        writeIndentIfNeeded();
        buffer.append(value);
        return this;
    }

    /**
     * Writes no indent itself; the next append adds it. A line break deferred by incLevel is
     * taken by this one.
     */
    public SweetStringBuilder newLine() {
        buffer.append('\n');
        atLineStart = true;
        pendingNewLine = false;
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

    private void writeIndentIfNeeded() {
        // The deferred break goes out before the indent, so that indent uses the level already
        // raised by incLevel.
        if (pendingNewLine) {
            buffer.append('\n');
            atLineStart = true;
            pendingNewLine = false;
        }

        if (atLineStart) {
            // At level 3 this writes six spaces.
            buffer.append(" ".repeat(indentLevel * 2));
            atLineStart = false;
        }
    }
}
