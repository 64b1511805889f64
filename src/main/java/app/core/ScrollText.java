/*
 * Lays text out in a fixed grid of GameCanvas.charWidth × fontHeight cells and shows one page of
 * lines, starting at line offset. layout derives charsPerLine, linesPerPage, totalLines and
 * maxOffset, and must run again after the text or box size changes, which setText does. paint and
 * paintOutlined walk the text with the same wrapping rules, draw only the visible lines, and set
 * completed once the final character is drawn. advance moves by whole pages, and onKey scrolls by
 * single lines.
 */
package app.core;

import app.text.BitmapFont;
import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ScrollText {
    public String text;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean completed;
    public boolean running;
    public int charsPerLine;
    public int linesPerPage;
    public int totalLines;
    /**
     * Index of the first visible line.
     */
    public int offset;
    /**
     * The last start line; it is negative when the text fits on one page, and then neither advance
     * nor the down key moves offset.
     */
    public int maxOffset;

    public ScrollText(String text, int x, int y, int width, int height) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.layout();
    }

    /**
     * While offset is at most maxOffset, it moves down one page and sets running, unless completed
     * shows the last character was already drawn, in which case it clears both flags. Past
     * maxOffset it only clears them.
     */
    public final void advance() {
        if (this.offset <= this.maxOffset) {
            if (this.completed) {
                this.completed = false;
                this.running = false;
                return;
            }
            this.running = true;
            this.offset += this.linesPerPage;
            return;
        }
        this.completed = false;
        this.running = false;
    }

    public final void onKey(int keyCode) {
        switch (keyCode) {
            case 2: 
            case 65536: {
                // Both scroll keys are passed to GameCanvas.setRepeatKeys before the bounds check,
                // even when no scrolling happens.
                GameCanvas.setRepeatKeys(keyCode);
                if (this.offset <= 0) break;
                --this.offset;
                break;
            }
            case 128: 
            case 131072: {
                GameCanvas.setRepeatKeys(keyCode);
                if (this.offset > this.maxOffset) break;
                ++this.offset;
            }
        }
    }

    public final void paint(Graphics g) {
        int col = 0;
        int line = 0;
        for (int i = 0; i < this.text.length(); ++i) {
            // Wraps before drawing, so a character that would land in column charsPerLine starts
            // the next line.
            if (col >= this.charsPerLine) {
                col = 0;
                ++line;
            }
            // '$' forces a line break
            if (this.text.charAt(i) == '$') {
                // A '$' at the start of a line is skipped without adding a blank line, while
                // elsewhere it ends the line; a '$' as the last character ends the loop.
                if (col == 0) {
                    ++i;
                } else {
                    col = 0;
                    ++line;
                    ++i;
                }
                if (i == this.text.length()) break;
            }
            // Only lines on the current page are drawn, at rows counted from offset.
            if (line >= this.offset && line - this.offset < this.linesPerPage) {
                BitmapFont.drawChar(g, this.text.charAt(i), this.x + col * GameCanvas.charWidth, this.y + (line - this.offset) * GameCanvas.fontHeight, 20);
                // completed is set only if the last character falls on the visible page.
                if (i == this.text.length() - 1) {
                    this.completed = true;
                }
            }
            ++col;
        }
    }

    public final void paintOutlined(Graphics g, int xOffset, int yOffset) {
        int col = 0;
        int line = 0;
        for (int i = 0; i < this.text.length(); ++i) {
            if (col >= this.charsPerLine) {
                col = 0;
                ++line;
            }
            // '$' forces a line break
            if (this.text.charAt(i) == '$') {
                if (col == 0) {
                    ++i;
                } else {
                    col = 0;
                    ++line;
                    ++i;
                }
                if (i == this.text.length()) break;
            }
            if (line >= this.offset && line - this.offset < this.linesPerPage) {
                // Four copies shifted one pixel left, right, up and down in the outline color,
                // then the glyph in the fill color on top, give a one-pixel outline.
                g.setColor(1602345);
                BitmapFont.drawChar(g, this.text.charAt(i), this.x + col * GameCanvas.charWidth - 1, this.y + (line - this.offset) * GameCanvas.fontHeight, 20);
                BitmapFont.drawChar(g, this.text.charAt(i), this.x + col * GameCanvas.charWidth + 1, this.y + (line - this.offset) * GameCanvas.fontHeight, 20);
                BitmapFont.drawChar(g, this.text.charAt(i), this.x + col * GameCanvas.charWidth, this.y + (line - this.offset) * GameCanvas.fontHeight - 1, 20);
                BitmapFont.drawChar(g, this.text.charAt(i), this.x + col * GameCanvas.charWidth, this.y + (line - this.offset) * GameCanvas.fontHeight + 1, 20);
                g.setColor(11403197);
                BitmapFont.drawChar(g, this.text.charAt(i), this.x + col * GameCanvas.charWidth, this.y + (line - this.offset) * GameCanvas.fontHeight, 20);
                if (i == this.text.length() - 1) {
                    this.completed = true;
                }
            }
            ++col;
        }
    }

    public final void setText(String text) {
        this.text = text;
        this.layout();
    }

    public final void layout() {
        // With width 140 and charWidth 14, this is 10; height 90 and fontHeight 18 give 5 lines
        // per page.
        this.charsPerLine = this.width / GameCanvas.charWidth;
        this.linesPerPage = this.height / GameCanvas.fontHeight;
        int col = 0;
        this.offset = 0;
        this.maxOffset = 0;
        // maxOffset first counts line breaks: 25 characters without '$' at 10 per line break after
        // characters 10 and 20, so it reaches 2.
        for (int i = 0; i < this.text.length(); ++i) {
            // Wrap counting mirrors paint so maxOffset matches the number of lines drawn: '$' takes
            // no column, and starts a new line only when the current one holds characters.
            if (this.text.charAt(i) != '$') {
                ++col;
                if (col >= this.width / GameCanvas.charWidth) {
                    col = 0;
                    ++this.maxOffset;
                }
                continue;
            }
            if (col == 0) continue;
            col = 0;
            ++this.maxOffset;
        }
        // totalLines keeps that break count, and subtracting linesPerPage turns it into the last
        // start line, 2 - 5 = -3 in the example.
        this.totalLines = this.maxOffset;
        this.maxOffset -= this.linesPerPage;
        this.completed = false;
    }
}
