/*
 * Plays frame animations from either one sheet image cut into a grid of equal cells or an array of
 * separate images, optionally stepped through a byte sequence of image indices. update() advances
 * the current frame on a timer and raises a finished flag each time playback wraps, which
 * consumeFinished() reports once. paint() draws the current frame, drawFrame() draws a chosen
 * cell, and paintSprite() draws a horizontally mirrored image. In sheet mode update() and
 * drawFrame() both write the source offsets that paint() reads, so paint() shows whichever of them
 * ran last.
 */
package app.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedImage {
	private Image sheet;
	public int frame;
	private int frameOffsetX, frameOffsetY, frameWidth, frameHeight;
	private int rowOffset, frameCount, rows;
	public  int frameDelay;
	private long lastFrameTime;
	public boolean flipped;
	private boolean looping, useFrameArray;
	private Image[] frames;
	private byte[] frameSequence;
	private byte sequenceIndex;
	private boolean finished;

	/**
	 * Sheet mode: cell sizes are integer quotients, so a 96x40 sheet with 3 columns and 2 rows
	 * gives 32x20 cells; frameCount is the column count, so timed playback cycles through one row.
	 */
	public AnimatedImage(Image sprite, int columns, int rows) {
		sheet = sprite;
		this.frameCount = columns;
		this.rows = rows;
		frameWidth = sprite.getWidth() / columns;
		frameHeight = sheet.getHeight() / rows;
		useFrameArray = false;
	}

	public AnimatedImage(Image[] frameImages) {
		frames = frameImages;
		frameCount = frameImages.length;
		useFrameArray = true;
	}

	/**
	 * Sequence mode: frame holds an image index taken from the sequence and frameCount is the
	 * sequence length, so {0, 1, 1, 2} plays four steps over three images; an empty sequence
	 * throws at sequence[0].
	 */
	public AnimatedImage(Image[] frameImages, byte[] sequence) {
		frames = frameImages;
		frameSequence = sequence;
		frame = sequence[0];
		frameCount = sequence.length;
		useFrameArray = true;
		looping = true;
	}

	/**
	 * Returns true once per wrap: the flag is cleared here, so a second call before the next wrap
	 * returns false.
	 */
	public boolean consumeFinished() {
		if (finished) {
			finished = false;
			return true;
		}
		return false;
	}

	/**
	 * Loads count frame images named basePath followed by the frame index,
	 * each with the '.png' extension.
	 */
	public static Image[] loadFrames(String basePath, int count) {
		// With basePath "/res/panel/xitong" and count 3 this requests xitong0.png to xitong2.png;
		// a failed load leaves a null slot rather than stopping the loop.
		Image[] result = new Image[count];
		for (int i = 0; i < count; i++) {
			result[i] = loadImage(basePath + i);
		}
		return result;
	}

	/**
	 * Loads a single PNG image. Expects the file path to exclude the '.png'
	 * extension.
	 */
	public static Image loadImage(String imagePath) {
		// Any exception while loading is caught and reported as null, so callers get null instead
		// of an exception for a missing file.
		try {
			return Image.createImage(imagePath + ".png");
		} catch (Exception e) {
			System.out.println("loadImage error");
			return null;
		}
	}

	// --- Drawing & Animation Logic ---

	/**
	 * Draws a static frame at a given position. Handles different alignment
	 * transforms.
	 */
	public final void drawFrame(Graphics g, int posX, int posY, int anchor,
			int col, int row) {
		if (useFrameArray) {
			g.drawImage(frames[col], posX, posY, anchor);
			return;
		}

		// The sheet is drawn shifted so the chosen cell lands in the clip: with 32-pixel cells,
		// col 2 and TOP|LEFT at x 100, the sheet starts at 36 and its pixels 64 to 95 fill 100 to
		// 131.
		frameOffsetX = col * frameWidth;
		frameOffsetY = row * frameHeight;

		// Only the listed anchors draw anything from a sheet, and the clip set for the cell is
		// left on g when the method returns.
		switch (anchor) {
		case Graphics.TOP | Graphics.LEFT:
			g.setClip(posX, posY, frameWidth, frameHeight);
			g.drawImage(sheet, posX - frameOffsetX, posY - frameOffsetY,
					Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.TOP | Graphics.HCENTER:
			g.setClip(posX - (frameWidth >> 1), posY, frameWidth, frameHeight);
			g.drawImage(sheet, posX - (frameWidth >> 1) - frameOffsetX, posY
					- frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.TOP | Graphics.RIGHT:
			g.setClip(posX - frameWidth, posY, frameWidth, frameHeight);
			g.drawImage(sheet, posX - frameWidth - frameOffsetX, posY
					- frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.VCENTER | Graphics.HCENTER:
			g.setClip(posX - (frameWidth >> 1), posY - (frameHeight >> 1),
					frameWidth, frameHeight);
			g.drawImage(sheet, posX - (frameWidth >> 1) - frameOffsetX, posY
					- (frameHeight >> 1) - frameOffsetY, Graphics.LEFT
					| Graphics.TOP);
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			g.setClip(posX, posY - frameHeight, frameWidth, frameHeight);
			g.drawImage(sheet, posX - frameOffsetX, posY - frameHeight
					- frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			g.setClip(posX - (frameWidth >> 1), posY - frameHeight, frameWidth,
					frameHeight);
			g.drawImage(sheet, posX - (frameWidth >> 1) - frameOffsetX, posY
					- frameHeight - frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.BOTTOM | Graphics.RIGHT:
			g.setClip(posX - frameWidth, posY - frameHeight, frameWidth,
					frameHeight);
			g.drawImage(sheet, posX - frameWidth - frameOffsetX, posY
					- frameHeight - frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		}
	}

	/**
	 * Paints the current animation frame. Uses either sprite flipping or
	 * direct draw.
	 */
	public final void paint(Graphics g, int posX, int posY, int anchor) {
		if (useFrameArray) {
			if (flipped) {
				paintSprite(g, frames[frame], posX, posY, anchor);
			} else {
				g.drawImage(frames[frame], posX, posY, anchor);
			}
			return;
		}

		// Uses the offsets last written by update() or drawFrame(), not the frame field directly.
		switch (anchor) {
		case Graphics.TOP | Graphics.LEFT:
			g.setClip(posX, posY, frameWidth, frameHeight);
			g.drawImage(sheet, posX - frameOffsetX, posY - frameOffsetY,
					Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.TOP | Graphics.HCENTER:
			g.setClip(posX - (frameWidth >> 1), posY, frameWidth, frameHeight);
			g.drawImage(sheet, posX - (frameWidth >> 1) - frameOffsetX, posY
					- frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.TOP | Graphics.RIGHT:
			g.setClip(posX - frameWidth, posY, frameWidth, frameHeight);
			g.drawImage(sheet, posX - frameWidth - frameOffsetX, posY
					- frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.VCENTER | Graphics.HCENTER:
			g.setClip(posX - (frameWidth >> 1), posY - (frameHeight >> 1),
					frameWidth, frameHeight);
			g.drawImage(sheet, posX - (frameWidth >> 1) - frameOffsetX, posY
					- (frameHeight >> 1) - frameOffsetY, Graphics.LEFT
					| Graphics.TOP);
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			g.setClip(posX, posY - frameHeight, frameWidth, frameHeight);
			g.drawImage(sheet, posX - frameOffsetX, posY - frameHeight
					- frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			g.setClip(posX - (frameWidth >> 1), posY - frameHeight, frameWidth,
					frameHeight);
			g.drawImage(sheet, posX - (frameWidth >> 1) - frameOffsetX, posY
					- frameHeight - frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		case Graphics.BOTTOM | Graphics.RIGHT:
			g.setClip(posX - frameWidth, posY - frameHeight, frameWidth,
					frameHeight);
			g.drawImage(sheet, posX - frameWidth - frameOffsetX, posY
					- frameHeight - frameOffsetY, Graphics.LEFT | Graphics.TOP);
			break;
		}
	}

	/**
	 * Draws a mirrored version of the frame using the MIDP Sprite API.
	 */
	public static void paintSprite(Graphics g, Image img, int x, int y,
			int anchor) {
		// setTransform keeps the reference pixel, the frame's untransformed top-left, fixed on
		// screen, so after mirroring the image extends to the left of the set position; adding the
		// width therefore puts a TOP|LEFT image back at x. Anchors without a case, such as
		// TOP|HCENTER, draw nothing.
		Sprite sprite = new Sprite(img);
		switch (anchor) {
		case Graphics.TOP | Graphics.LEFT:
			sprite.setPosition(x + img.getWidth(), y);
			sprite.setTransform(Sprite.TRANS_MIRROR);
			sprite.paint(g);
			break;
		case Graphics.TOP | Graphics.RIGHT:
			sprite.setPosition(x, y);
			sprite.setTransform(Sprite.TRANS_MIRROR);
			sprite.paint(g);
			break;
		case Graphics.VCENTER | Graphics.LEFT:
			sprite.setPosition(x + img.getWidth(), y - (img.getHeight() >> 1));
			sprite.setTransform(Sprite.TRANS_MIRROR);
			sprite.paint(g);
			break;
		case Graphics.VCENTER | Graphics.HCENTER:
			sprite.setPosition(x + (img.getWidth() >> 1), y
					- (img.getHeight() >> 1));
			sprite.setTransform(Sprite.TRANS_MIRROR);
			sprite.paint(g);
			break;
		case Graphics.VCENTER | Graphics.RIGHT:
			sprite.setPosition(x, y - (img.getHeight() >> 1));
			sprite.setTransform(Sprite.TRANS_MIRROR);
			sprite.paint(g);
			break;
		case Graphics.BOTTOM | Graphics.LEFT:
			sprite.setPosition(x + img.getWidth(), y - img.getHeight());
			sprite.setTransform(Sprite.TRANS_MIRROR);
			sprite.paint(g);
			break;
		case Graphics.BOTTOM | Graphics.HCENTER:
			sprite.setPosition(x + (img.getWidth() >> 1), y - img.getHeight());
			sprite.setTransform(Sprite.TRANS_MIRROR);
			sprite.paint(g);
			break;
		}
	}

	public final void update() {
		if (useFrameArray) {
			if (looping) {
				// A step happens only when more than frameDelay milliseconds have passed since the
				// last step, at most one per call; lastFrameTime starts at 0, so the first call
				// always advances.
				if ((lastFrameTime + frameDelay) < System.currentTimeMillis()) {
					sequenceIndex++;
					// On wrap the index returns to 0 and frame is then reloaded from sequence[0],
					// so the sequence start replaces the 0 written here.
					if (sequenceIndex >= frameCount) {
						frame = 0;
						sequenceIndex = 0;
						finished = true;
					}
					frame = frameSequence[sequenceIndex];
					lastFrameTime = System.currentTimeMillis();
				}
			} else if ((lastFrameTime + frameDelay) < System.currentTimeMillis()) {
				frame++;
				if (frame >= frameCount) {
					frame = 0;
					finished = true;
				}
				lastFrameTime = System.currentTimeMillis();
			}
		} else if ((lastFrameTime + frameDelay) < System.currentTimeMillis()) {
			frame++;
			if (frame >= frameCount) {
				frame = 0;
				finished = true;
			}
			if (rows <= 0) {
				rowOffset = 0;
			}
			frameOffsetX = frame * frameWidth;
			// The vertical offset is always 0, so timed sheet playback shows only the top row.
			frameOffsetY = 0 * frameHeight;
			lastFrameTime = System.currentTimeMillis();
		}
	}

}
